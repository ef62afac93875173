package com.arthenica.mobileffmpeg;

/**
 * Stand-in for mobile-ffmpeg's log message: a() is the text of one log line.
 */
public class e_2 {
    private final String text;

    public e_2(String text) {
        this.text = text;
    }

    public String a() {
        return text;
    }
}
