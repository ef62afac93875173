package com.tencent.trtc;

import android.content.Context;

/**
 * Stand-in for the TRTC SDK (native audio capture that can't run on the JVM). While capture runs,
 * a capture thread plays the microphone: every 20 ms it delivers a frame of 16-bit little-endian
 * PCM (a 440 Hz tone, at the callback format's rate and channels, 16 kHz mono unless set) to the
 * audio frame listener's onCapturedAudioFrame.
 */
public class TRTCCloud {
    private static TRTCCloud instance;

    private TRTCCloudDef.TRTCAudioFrameCallbackFormat format;
    private TRTCCloudListener.TRTCAudioFrameListener listener;
    private Thread captureThread;

    /**
     * The context is ignored in this stub.
     */
    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (instance == null) {
            instance = new TRTCCloud();
        }
        return instance;
    }

    public void setCapturedAudioFrameCallbackFormat(TRTCCloudDef.TRTCAudioFrameCallbackFormat format) {
        this.format = format;
    }

    public void setAudioFrameListener(TRTCCloudListener.TRTCAudioFrameListener listener) {
        this.listener = listener;
    }

    /**
     * The quality argument is ignored here; in TRTC it picks the audio quality preset.
     */
    public synchronized void startLocalAudio(int quality) {
        if (captureThread != null) {
            return;
        }
        final int sampleRate = format != null && format.sampleRate > 0 ? format.sampleRate : 16000;
        final int channels = format != null && format.channel > 0 ? format.channel : 1;
        captureThread = new Thread(() -> {
            int samplesPerFrame = sampleRate / 50;
            long sample = 0;
            long start = System.currentTimeMillis();
            for (int n = 0; !Thread.currentThread().isInterrupted(); n++) {
                byte[] data = new byte[samplesPerFrame * channels * 2];
                for (int i = 0; i < samplesPerFrame; i++, sample++) {
                    short value = (short) (8000 * Math.sin(2 * Math.PI * 440 * sample / sampleRate));
                    for (int c = 0; c < channels; c++) {
                        int at = (i * channels + c) * 2;
                        data[at] = (byte) value;
                        data[at + 1] = (byte) (value >> 8);
                    }
                }
                TRTCCloudDef.TRTCAudioFrame frame = new TRTCCloudDef.TRTCAudioFrame();
                frame.data = data;
                frame.sampleRate = sampleRate;
                frame.channel = channels;
                frame.timestamp = start + n * 20L;
                TRTCCloudListener.TRTCAudioFrameListener current = listener;
                if (current != null) {
                    current.onCapturedAudioFrame(frame);
                }
                try {
                    Thread.sleep(Math.max(0, start + (n + 1) * 20L - System.currentTimeMillis()));
                } catch (InterruptedException e) {
                    break;
                }
            }
        }, "TRTC-audio-capture");
        captureThread.setDaemon(true);
        captureThread.start();
    }

    /**
     * Ends capture; returns once the capture thread has delivered its last frame.
     */
    public void stopAudioRecording() {
        // In TRTC, stopAudioRecording ends a recording to a file started by startAudioRecording,
        // and stopLocalAudio ends capture; this stub uses stopAudioRecording to end capture.
        Thread thread;
        synchronized (this) {
            thread = captureThread;
            captureThread = null;
        }
        if (thread != null) {
            thread.interrupt();
            try {
                thread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
