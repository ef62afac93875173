package com.tencent.trtc;

/**
 * Stand-in for the TRTC SDK's listener types; only the audio frame listener is used.
 */
public class TRTCCloudListener {
    public interface TRTCAudioFrameListener {
        void onCapturedAudioFrame(TRTCCloudDef.TRTCAudioFrame frame);

        void onLocalProcessedAudioFrame(TRTCCloudDef.TRTCAudioFrame frame);

        void onRemoteUserAudioFrame(TRTCCloudDef.TRTCAudioFrame frame, String userId);

        void onMixedPlayAudioFrame(TRTCCloudDef.TRTCAudioFrame frame);

        void onMixedAllAudioFrame(TRTCCloudDef.TRTCAudioFrame frame);

        void onVoiceEarMonitorAudioFrame(TRTCCloudDef.TRTCAudioFrame frame);
    }
}
