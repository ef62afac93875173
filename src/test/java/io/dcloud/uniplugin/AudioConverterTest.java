/*
 * Checks the three AudioConverter operations on one second of generated audio and the error code
 * for a missing input file. The input is a 440 Hz tone as 16-bit little-endian mono PCM at 16 kHz,
 * written to a temporary file. It is encoded to MP3, wrapped as WAV and resampled to 8 kHz; each
 * call must return 0, and each output is checked by size, header or the converter's log.
 */
package io.dcloud.uniplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class AudioConverterTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void convertsPcmWithFfmpeg() throws Exception {
        // 16000 samples of 2 bytes each make 32000 bytes, one second at 16 kHz.
        byte[] pcm = new byte[32000];
        for (int i = 0; i < 16000; i++) {
            // An amplitude of 8000 stays well inside the 16-bit range; the low byte is stored
            // first, then the high byte.
            short v = (short) (8000 * Math.sin(2 * Math.PI * 440 * i / 16000));
            pcm[2 * i] = (byte) v;
            pcm[2 * i + 1] = (byte) (v >> 8);
        }
        File in = dir.newFile("in.pcm");
        Files.write(in.toPath(), pcm);
        File mp3 = new File(dir.getRoot(), "out.mp3");
        File wav = new File(dir.getRoot(), "out.wav");
        File low = new File(dir.getRoot(), "out8k.pcm");

        assertEquals(0, AudioConverter.convertPcmToMp3(in.getPath(), mp3.getPath(), 16000, 1, 64));
        // The bounds bracket the 8000 bytes that one second at 64 kbit/s would take, leaving room
        // for headers and encoder padding.
        assertTrue(mp3.length() > 1000 && mp3.length() < 16000);
        assertEquals(0, AudioConverter.convertPcmToWav(in.getPath(), wav.getPath(), 16000, 1, 16));
        assertEquals("RIFF", new String(Files.readAllBytes(wav.toPath()), 0, 4, "US-ASCII"));
        assertEquals(0, AudioConverter.resamplePcm(in.getPath(), low.getPath(), 16000, 8000, 1, 16, 128));
        // Halving the rate leaves 8000 samples of 2 bytes, so 16000 bytes, give or take 200.
        assertEquals(16000, low.length(), 200);
        // The log line shows that the output was read back as 16-bit PCM at 8000 Hz.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("Audio: pcm_s16le, 8000 Hz")));

        // A missing input file must make the call return a nonzero code.
        assertNotEquals(0, AudioConverter.convertPcmToMp3(new File(dir.getRoot(), "missing.pcm").getPath(),
                mp3.getPath(), 16000, 1, 64));
    }
}
