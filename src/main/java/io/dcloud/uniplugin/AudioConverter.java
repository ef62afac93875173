/*
 * Builds mobile-ffmpeg command lines that convert headerless PCM files to MP3, WAV or PCM at
 * another sample rate, and runs each one synchronously through FFmpeg.execute, returning its
 * return code (zero on success). Raw PCM has no header, so every command states the input sample
 * format, rate and channel count before -i. The caller must pass values that match the file, or
 * the audio plays at the wrong speed or pitch.
 */
package io.dcloud.uniplugin;

import android.util.Log;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.arthenica.mobileffmpeg.LogCallback;
import com.arthenica.mobileffmpeg.LogMessage;

public class AudioConverter {

    /**
     * The input is always read as 16-bit little-endian samples, and bitrate is in kbit/s, so 128
     * becomes "-b:a 128k" for the LAME encoder.
     */
    public static int convertPcmToMp3(String inputPath, String outputPath,
                                      int sampleRate, int channels, int bitrate) {
        return FFmpeg.execute(new String[]{
                "-y",
                "-f", "s16le", "-ar", String.valueOf(sampleRate), "-ac", String.valueOf(channels),
                "-i", inputPath,
                "-acodec", "libmp3lame", "-b:a", bitrate + "k",
                outputPath
        });
    }

    public static int convertPcmToWav(String inputPath, String outputPath,
                                      int sampleRate, int channels, int bitsPerSample) {
        // bitsPerSample fills both the input format and the output codec name, so 16 yields
        // "s16le" and "pcm_s16le" and the depth is kept.
        return FFmpeg.execute(new String[]{
                "-y",
                "-f", "s" + bitsPerSample + "le", "-ar", String.valueOf(sampleRate), "-ac", String.valueOf(channels),
                "-i", inputPath,
                "-acodec", "pcm_s" + bitsPerSample + "le",
                outputPath
        });
    }

    /**
     * PCM 重采样核心方法
     * @param inputPath      输入 PCM 路径
     * @param outputPath     输出 PCM 路径
     * @param inputSampleRate  输入采样率
     * @param outputSampleRate 输出采样率
     * @param channels       声道数
     * @param bitsPerSample  位深
     * @param bitrate        比特率
     * @return               FFmpeg 执行返回码
     */
    public static int resamplePcm(String inputPath, String outputPath,
                                  int inputSampleRate, int outputSampleRate,
                                  int channels, int bitsPerSample, int bitrate) {
        //参考日志
        Config.enableLogCallback(new LogCallback() {
            @Override
            public void apply(LogMessage logMessage) {
                Log.d("", logMessage.getText());
            }
        });
        // Options before -i describe the input and the repeated -f/-ar/-ac after it describe the
        // output, so 44100 in and 16000 out makes FFmpeg resample the audio while keeping its
        // format and channels.
        return FFmpeg.execute(new String[]{
                "-y",
                "-f", "s" + bitsPerSample + "le", "-ar", String.valueOf(inputSampleRate), "-ac", String.valueOf(channels),
                "-i", inputPath,
                "-f", "s" + bitsPerSample + "le", "-ar", String.valueOf(outputSampleRate), "-ac", String.valueOf(channels),
                "-b:a", bitrate + "k",
                outputPath
        });
    }
}
