/*
 * Four callbacks that finish an activity's launch, resume, pause or stop step, each given that
 * step's framework Message.
 */
package cn.bravalin.module_base.cockroach.compat;

import android.os.Message;

public interface IActivityKiller {

    void finishLaunchActivity(Message message);

    void finishResumeActivity(Message message);

    void finishPauseActivity(Message message);

    void finishStopActivity(Message message);

}
