/*
 * Compares the current music-stream volume with three fifths of that stream's maximum, using
 * integer arithmetic.
 */
package app.share;

import android.content.Context;
import android.media.AudioManager;

public class AudioVolumeChecker {
    /**
     * 检查当前媒体音量是否超过最大音量的五分之三
     */
    public static boolean isVolumeAboveHalf(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Division truncates, so with a maximum of 15 the bar is 9, and a volume of 10 or more
        // returns true.
        return currentVolume > maxVolume *3 /5;
    }
}
