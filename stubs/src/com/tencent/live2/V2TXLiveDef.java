// Stand-in for Tencent LiteAV (needs its native engine, a licence and the live servers): its enums
// and value classes.
package com.tencent.live2;

/**
 * Lists the LiteAV enums and value classes; here the resolution enum has one value and the
 * statistics and frame classes have no fields, unlike the LiteAV SDK's.
 */
public class V2TXLiveDef {
    public enum V2TXLiveMode { TXLiveMode_RTMP, TXLiveMode_RTC }

    public enum V2TXLiveAudioQuality {
        V2TXLiveAudioQualitySpeech, V2TXLiveAudioQualityDefault, V2TXLiveAudioQualityMusic
    }

    public enum V2TXLivePushStatus {
        V2TXLivePushStatusDisconnected, V2TXLivePushStatusConnecting,
        V2TXLivePushStatusConnectSuccess, V2TXLivePushStatusReconnecting
    }

    public enum V2TXLiveVideoResolution { V2TXLiveVideoResolution1280x720 }

    public enum V2TXLiveVideoResolutionMode {
        V2TXLiveVideoResolutionModeLandscape, V2TXLiveVideoResolutionModePortrait
    }

    public static class V2TXLiveVideoEncoderParam {
        public V2TXLiveVideoResolution videoResolution;
        public V2TXLiveVideoResolutionMode videoResolutionMode = V2TXLiveVideoResolutionMode.V2TXLiveVideoResolutionModeLandscape;

        public V2TXLiveVideoEncoderParam(V2TXLiveVideoResolution resolution) {
            videoResolution = resolution;
        }
    }

    public static class V2TXLivePusherStatistics {
    }

    public static class V2TXLivePlayerStatistics {
    }

    public static class V2TXLiveVideoFrame {
    }
}
