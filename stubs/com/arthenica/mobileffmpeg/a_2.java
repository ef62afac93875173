package com.arthenica.mobileffmpeg;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for mobile-ffmpeg's FFmpeg (native ffmpeg built into the app, not served). b(args)
 * runs the same command with the system's ffmpeg (Debian's ffmpeg package) and returns its exit
 * code (0 on success); each log line goes to the callback set with Config.a.
 */
public class a_2 {
    static final String FFMPEG = "/usr/bin/ffmpeg";

    public static int b(String[] arguments) {
        List<String> command = new ArrayList<>();
        command.add(FFMPEG);
        command.add("-nostdin");
        command.addAll(Arrays.asList(arguments));
        try {
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    d_2 callback = Config.logCallback;
                    if (callback != null) {
                        callback.apply(new e_2(line));
                    }
                }
            }
            return process.waitFor();
        } catch (Exception e) {
            return 1;
        }
    }
}
