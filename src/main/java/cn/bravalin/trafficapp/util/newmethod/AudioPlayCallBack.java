/*
 * Callbacks that pass a replay audio data item and signal start.
 */
package cn.bravalin.trafficapp.util.newmethod;

import cn.bravalin.trafficapp.domain.HAudioItemIntroData;

public interface AudioPlayCallBack {
    void UpdateReplyData(HAudioItemIntroData.BodyBean.DataBean ReplyAudio);

    void Start();
}
