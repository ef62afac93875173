package com.arthenica.mobileffmpeg;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for mobile-ffmpeg's FFmpeg (native ffmpeg built into the app, not served). execute(args)
 * runs the same command with the system's ffmpeg (Debian's ffmpeg package) and returns its exit
 * code (0 on success); each log line goes to the callback set with Config.enableLogCallback.
 */
public class FFmpeg {
    static final String FFMPEG = "/usr/bin/ffmpeg";

    public static int execute(String[] arguments) {
        List<String> command = new ArrayList<>();
        command.add(FFMPEG);
        // The library hands the arguments to its built-in ffmpeg unchanged. This stub adds
        // -nostdin so the child process does not read standard input.
        command.add("-nostdin");
        command.addAll(Arrays.asList(arguments));
        try {
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    LogCallback callback = Config.logCallback;
                    if (callback != null) {
                        callback.apply(new LogMessage(line));
                    }
                }
            }
            return process.waitFor();
        } catch (Exception e) {
            return 1;
        }
    }
}
