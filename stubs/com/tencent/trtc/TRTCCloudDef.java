package com.tencent.trtc;

/**
 * Stand-in for the TRTC SDK's definitions: the audio frame and the captured-frame callback format.
 */
public class TRTCCloudDef {
    public static class TRTCAudioFrame {
        public byte[] data;
        public int sampleRate;
        public int channel;
        public long timestamp;
    }

    public static class TRTCAudioFrameCallbackFormat {
        public int sampleRate;
        public int channel;
    }
}
