/*
 * Turns corrected MaxiCode data codewords into text in one pass. parse picks the layout by mode,
 * and text wraps readText with an ECIStringBuilder. readText walks the codewords through the SETS
 * tables, tracking a locked code set and a pending shift. digits pads numbers and range builds
 * runs of characters for the tables. Every codeword value indexes a 64-character table, so a value
 * outside 0-63 makes charAt throw.
 */
package decode;

import com.google.zxing.FormatException;
import com.google.zxing.common.DecoderResult;
import com.google.zxing.common.ECIStringBuilder;

/**
 * Reads the message of a MaxiCode symbol from its corrected data codewords (ISO/IEC 16023): modes
 * 2 and 3 carry a structured carrier message (postcode, country, service class) in the primary
 * message, modes 4 and 5 text only. Text is written with the code sets A-E.
 */
final class MessageParser {

    // Functions of the code sets, kept apart from the characters
    private static final char ECI = '\uF000';
    private static final char PAD = '\uF001';
    private static final char NS = '\uF002';
    private static final char SHIFT_A = '\uF003';
    private static final char SHIFT_B = '\uF004';
    private static final char SHIFT_C = '\uF005';
    private static final char SHIFT_D = '\uF006';
    private static final char SHIFT_E = '\uF007';
    private static final char TWO_SHIFT_A = '\uF008';
    private static final char THREE_SHIFT_A = '\uF009';
    private static final char LATCH_A = '\uF00A';
    private static final char LATCH_B = '\uF00B';
    private static final char LOCK = '\uF00C';

    private static final char GS = '\u001D';
    // Values 27-31 of code sets A-D: ECI, FS, GS, RS, numeric shift
    private static final String SEPARATORS = ECI + range(0x1C, 0x1E) + NS;

    // The character of each value 0-63 in code sets A to E
    private static final String[] SETS = {
            '\r' + range('A', 'Z') + SEPARATORS + ' ' + PAD + range('"', ':')
                    + SHIFT_B + SHIFT_C + SHIFT_D + SHIFT_E + LATCH_B,
            '`' + range('a', 'z') + SEPARATORS + '{' + PAD + "}~\u007F;<=>?[\\]^_ ,./:@!|" + PAD
                    + TWO_SHIFT_A + THREE_SHIFT_A + PAD + SHIFT_A + SHIFT_C + SHIFT_D + SHIFT_E + LATCH_A,
            range(0xC0, 0xDA) + SEPARATORS + range(0xDB, 0xDF)
                    + "\u00AA\u00AC\u00B1\u00B2\u00B3\u00B5\u00B9\u00BA\u00BC\u00BD\u00BE" + range(0x80, 0x89)
                    + LATCH_A + ' ' + LOCK + SHIFT_D + SHIFT_E + LATCH_B,
            range(0xE0, 0xFA) + SEPARATORS + range(0xFB, 0xFF)
                    + "\u00A1\u00A8\u00AB\u00AF\u00B0\u00B4\u00B7\u00B8\u00BB\u00BF" + range(0x8A, 0x94)
                    + LATCH_A + ' ' + SHIFT_C + LOCK + SHIFT_E + LATCH_B,
            range(0x00, 0x1A) + ECI + PAD + PAD + '\u001B' + NS + range(0x1C, 0x1F)
                    + "\u009F\u00A0\u00A2\u00A3\u00A4\u00A5\u00A6\u00A7\u00A9\u00AD\u00AE\u00B6" + range(0x95, 0x9E)
                    + LATCH_A + ' ' + SHIFT_C + SHIFT_D + LOCK + LATCH_B,
    };

    private MessageParser() {
    }

    static DecoderResult parse(byte[] bytes, int mode) throws FormatException {
        String text;
        if (mode == 2 || mode == 3) {
            // The primary message as one number: codeword i holds its bits 6i to 6i+5, the mode
            // bits 0-3, the postcode bits 4-39 (mode 2: 30 bits of number and 6 of length),
            // the country bits 40-49 and the service class bits 50-59.
            long primary = 0;
            for (int i = 9; i >= 0; i--) {
                // Codeword 9 is shifted in first and ends in bits 54-59; codeword 0 comes last, in
                // bits 0-5. Ten codewords give 60 bits, which fits in a long.
                primary = primary << 6 | bytes[i];
            }
            String postcode;
            if (mode == 2) {
                // The length acts as a minimum width. Number 1234 with length 9 gives "000001234",
                // and a number with more digits than the length is kept whole.
                postcode = digits(primary >> 4 & 0x3FFFFFFF, (int) (primary >> 34 & 0x3F));
            } else {
                // Six characters of code set A, the first in the highest bits, padded with spaces
                StringBuilder sb = new StringBuilder();
                for (int shift = 34; shift >= 4; shift -= 6) {
                    // Shift 34 reads bits 34-39 for the first character, and shift 4 reads bits
                    // 4-9 for the sixth.
                    sb.append(SETS[0].charAt((int) (primary >> shift & 0x3F)));
                }
                // trim drops every char up to U+0020 at both ends, so padding spaces go, and so
                // does a leading or trailing set-A carriage return or separator.
                postcode = sb.toString().trim();
            }
            // Country and service class are 10 bits each, shown with at least three digits. For
            // example, postcode 12345, country 840 and class 1 give "12345" GS "840" GS "001" GS.
            String fields = postcode + GS + digits(primary >> 40 & 0x3FF, 3) + GS
                    + digits(primary >> 50 & 0x3FF, 3) + GS;
            // Secondary text starts right after the ten primary codewords and covers codewords
            // 10-93.
            String message = text(bytes, 10, 84);
            // A message with the header "[)>" RS "01" GS and a two-digit year takes them after it
            int at = message.startsWith("[)>\u001E01\u001D") ? Math.min(9, message.length()) : 0;
            // at is 7-9 when the header is present. With "[)>" RS "01" GS "96" and the rest, the
            // fields go after "96". The min keeps a message that ends right after the header
            // within substring's range.
            text = message.substring(0, at) + fields + message.substring(at);
        } else {
            // Codeword 0 is skipped here; only codewords 1 to the end are read as text.
            text = text(bytes, 1, bytes.length - 1);
        }
        // The mode tells the error correction level: 5 is enhanced, the others standard
        return new DecoderResult(bytes, text, null, String.valueOf(mode));
    }

    private static String text(byte[] bytes, int start, int count) throws FormatException {
        ECIStringBuilder sb = new ECIStringBuilder(count);
        try {
            readText(bytes, start, start + count, sb);
        } catch (ArrayIndexOutOfBoundsException e) {
            // A numeric shift or an ECI designator runs past the last codeword
            throw FormatException.getFormatInstance();
        }
        return sb.toString();
    }

    private static void readText(byte[] bytes, int start, int end, ECIStringBuilder sb) throws FormatException {
        // lock is the set to return to, set is the set for the next codeword, and shifted counts
        // the codewords the current shift still covers.
        int lock = 0;
        int set = 0;
        int shifted = 0;
        for (int i = start; i < end; i++) {
            // from keeps the set this codeword was read in. The restore below may already reset
            // set, and LOCK needs the shifted set.
            int from = set;
            char c = SETS[set].charAt(bytes[i]);
            // After the shifted character(s) the locked set is back
            if (shifted > 0 && --shifted == 0) {
                set = lock;
            }
            if (c >= SHIFT_A && c <= SHIFT_E) {
                set = c - SHIFT_A;
                // For example, in set A, value 59 (SHIFT_B) followed by value 1 reads 'a' from set
                // B, and the codeword after that is back in set A.
                shifted = 1;
                continue;
            }
            switch (c) {
                case PAD:
                    // Fillers add nothing, but under a shift they still use up a shifted codeword.
                    break;
                case TWO_SHIFT_A:
                case THREE_SHIFT_A:
                    set = 0;
                    // From set B, value 56 (TWO_SHIFT_A) makes the next two codewords read from
                    // set A before returning to the locked set.
                    shifted = c == TWO_SHIFT_A ? 2 : 3;
                    break;
                case LATCH_A:
                case LATCH_B:
                case LOCK:
                    // Latches give set 0 or 1 from their offset, while LOCK keeps from. For
                    // example, set A value 60 (SHIFT_C) then set C value 60 (LOCK) locks set C.
                    // Any pending shift is cancelled.
                    lock = set = c == LOCK ? from : c - LATCH_A;
                    shifted = 0;
                    break;
                case NS:
                    // Nine digits in the 30 bits of the next five codewords
                    long number = 0;
                    for (int j = 0; j < 5; j++) {
                        // ++i steps over the five digit codewords, so the loop's own i++ then
                        // lands after them. For example, codewords 0, 0, 0, 0, 5 give "000000005".
                        number = number << 6 | bytes[++i];
                    }
                    sb.append(digits(number, 9));
                    break;
                case ECI:
                    // The designator takes 1-4 codewords, told by the leading 1 bits of the first
                    int first = bytes[++i];
                    // A first value below 32 has a leading 0 bit and needs no more codewords.
                    // Values 32-47 need one more, 48-55 need two, and 56 and up need three.
                    int more = first < 32 ? 0 : first < 48 ? 1 : first < 56 ? 2 : 3;
                    // >> binds tighter than &, so the mask is 0x1F, 0x0F, 0x07 or 0x03, which
                    // drops the length bits. For example, first 33 and next 10 give 1 << 6 | 10 =
                    // 74.
                    int value = first & 0x3F >> (more + 1);
                    for (int j = 0; j < more; j++) {
                        value = value << 6 | bytes[++i];
                    }
                    sb.appendECI(value);
                    break;
                default:
                    sb.append(c);
            }
        }
    }

    private static String digits(long value, int width) {
        StringBuilder sb = new StringBuilder(Long.toString(value));
        // Pads on the left only; a value wider than width is returned unchanged.
        while (sb.length() < width) {
            sb.insert(0, '0');
        }
        return sb.toString();
    }

    private static String range(int first, int last) {
        StringBuilder sb = new StringBuilder();
        // Both ends are inclusive: range('A', 'Z') gives 26 characters, and a first past last
        // gives an empty string.
        for (int c = first; c <= last; c++) {
            sb.append((char) c);
        }
        return sb.toString();
    }

}
