// Stand-in for com.arthenica:mobile-ffmpeg (not served by any registry): runs Debian's ffmpeg.
package com.arthenica.mobileffmpeg;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Runs ffmpeg on the given arguments and waits for it; the result is ffmpeg's exit code. */
public class FFmpeg {

    /** Splits the command on spaces outside quotes; the quotes are dropped. */
    public static int execute(String command) {
        List<String> arguments = new ArrayList<>();
        StringBuilder argument = new StringBuilder();
        char quote = 0;
        for (char c : command.toCharArray()) {
            if (quote != 0) {
                if (c == quote) {
                    quote = 0;
                } else {
                    argument.append(c);
                }
            } else if (c == '\'' || c == '"') {
                quote = c;
            } else if (c != ' ') {
                argument.append(c);
            } else if (argument.length() > 0) {
                arguments.add(argument.toString());
                argument.setLength(0);
            }
        }
        if (argument.length() > 0) {
            arguments.add(argument.toString());
        }
        return execute(arguments.toArray(new String[0]));
    }

    /**
     * ffmpeg's log becomes the last command output; its progress (ms of output written) goes to the
     * statistics callback while it runs.
     */
    public static int execute(String[] arguments) {
        List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-nostdin", "-progress", "pipe:1"));
        command.addAll(Arrays.asList(arguments));
        StringBuilder output = new StringBuilder();
        try {
            Process process = new ProcessBuilder(command).start();
            Thread log = new Thread(() -> {
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getErrorStream(), StandardCharsets.UTF_8))) {
                    for (String line; (line = reader.readLine()) != null; ) {
                        output.append(line).append('\n');
                    }
                } catch (IOException ignored) {
                }
            });
            log.start();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
                for (String line; (line = reader.readLine()) != null; ) {
                    StatisticsCallback callback = Config.statisticsCallback;
                    if (line.startsWith("out_time_us=") && !line.endsWith("N/A") && callback != null) {
                        callback.apply(new Statistics((int) (Long.parseLong(line.substring(12)) / 1000)));
                    }
                }
            }
            int code = process.waitFor();
            log.join();
            Config.lastCommandOutput = output.toString();
            return code;
        } catch (IOException | InterruptedException e) {
            Config.lastCommandOutput = output.append(e).toString();
            return 1;
        }
    }
}
