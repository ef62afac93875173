package com.arthenica.mobileffmpeg;

/**
 * Stand-in for mobile-ffmpeg's Config: a(callback) sets the callback that gets ffmpeg's log lines.
 */
public class Config {
    static volatile d_2 logCallback;

    public static void a(d_2 callback) {
        logCallback = callback;
    }
}
