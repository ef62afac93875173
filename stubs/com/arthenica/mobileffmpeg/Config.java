package com.arthenica.mobileffmpeg;

/**
 * Stand-in for mobile-ffmpeg's Config: enableLogCallback(callback) sets the callback that gets ffmpeg's log lines.
 */
public class Config {
    static volatile LogCallback logCallback;

    public static void enableLogCallback(LogCallback callback) {
        logCallback = callback;
    }
}
