package decode;

import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DecoderResult;
import com.google.zxing.common.reedsolomon.GenericGF;
import com.google.zxing.common.reedsolomon.ReedSolomonDecoder;
import com.google.zxing.common.reedsolomon.ReedSolomonException;

import java.util.Map;


public final class CodeDecoder {

    private final ReedSolomonDecoder rsDecoder;

    public CodeDecoder() {
        this.rsDecoder = new ReedSolomonDecoder(GenericGF.MAXICODE_FIELD_64);
    }

    public DecoderResult decode(BitMatrix matrix,
                      Map<DecodeHintType, ?> hints)
            throws FormatException, ChecksumException {

        CodewordReader codewordReader =
                new CodewordReader(matrix);

        // Both layouts index up to codeword 143 (20 + 84 + 40, or 20 + 68 + 56), so the array must
        // hold at least 144 codewords.
        byte[] bytes = codewordReader.readCodewords();

        // The first 20 codewords: 10 data codewords followed by 10 error correction codewords
        correctErrors(bytes, 0, 10, 10, 0);

        // The low four bits of the first codeword select the layout of the remaining codewords
        int formatInformation = bytes[0] & 0x0F;

        byte[] correctedBytes;
        // bytes[0] is read only after the first block is corrected, so the layout choice rests on
        // corrected data. Any other value ends decoding before the further correction passes.
        switch (formatInformation) {
            case 2:
            case 3:
            case 4:
                // Even and odd positioned codewords are corrected separately
                correctErrors(bytes, 20, 84, 40, 1);
                correctErrors(bytes, 20, 84, 40, 2);
                // The result size is 10 plus the data count: 10 + 84 = 94 here, and 10 + 68 = 78
                // below.
                correctedBytes = new byte[94];
                break;
            case 5:
                // Fewer data codewords, more error correction codewords
                correctErrors(bytes, 20, 68, 56, 1);
                correctErrors(bytes, 20, 68, 56, 2);
                correctedBytes = new byte[78];
                break;
            default:
                throw FormatException.getFormatInstance();
        }
        // Join the first 10 data codewords with the data codewords that follow the first block
        System.arraycopy(bytes, 0, correctedBytes, 0, 10);
        System.arraycopy(bytes, 20, correctedBytes, 10, correctedBytes.length - 10);

        return MessageParser.parse(correctedBytes,
                formatInformation);
    }

    /**
     * Corrects the codewords starting at {@code start} in place.
     * With {@code pass} 0 all codewords are corrected together, with 1 only the even
     * positioned ones and with 2 only the odd positioned ones.
     */
    private void correctErrors(byte[] codewordBytes, int start, int numDataCodewords, int numECCodewords, int pass)
            throws ChecksumException {

        int numCodewords = numDataCodewords + numECCodewords;

        // Interleaved passes hold half the codewords: 124 / 2 = 62 values, of which 40 / 2 = 20
        // are error correction.
        int[] codewordsInts = new int[numCodewords / (pass == 0 ? 1 : 2)];

        for (int i = 0; i < numCodewords; i++) {
            // Pass 1 takes the even offsets and pass 2 the odd ones, each packed at index i / 2.
            if (pass == 0 || i % 2 == (pass - 1)) {
                codewordsInts[i / (pass == 0 ? 1 : 2)] = codewordBytes[i + start] & 0xFF;
            }
        }

        try {
            rsDecoder.decode(codewordsInts, numECCodewords / (pass == 0 ? 1 : 2));
        } catch (ReedSolomonException ignored) {
            // Any ReedSolomonException is rethrown as ChecksumException, the type this method declares.
            throw ChecksumException.getChecksumInstance();
        }

        // Write the corrected data codewords back
        for (int i = 0; i < numDataCodewords; i++) {
            if (pass == 0 || i % 2 == (pass - 1)) {
                codewordBytes[i + start] = (byte) codewordsInts[i / (pass == 0 ? 1 : 2)];
            }
        }

    }

}
