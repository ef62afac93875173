package maxicode;

import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.BarcodeFormat;

import decode.CodeDecoder;

import java.util.Map;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DecoderResult;

/**
 * Decodes MaxiCode only from pure images. The code is sampled straight from the bounding box of
 * its black pixels, with no finder-pattern search.
 */
public final class MaxiCodeReader implements Reader {

    private static final ResultPoint[] EMPTY_POINTS = new ResultPoint[0];

    private final CodeDecoder decoder = new CodeDecoder();

    @Override
    public Result decode(BinaryBitmap image) throws NotFoundException, ChecksumException, FormatException {
        return decode(image, null);
    }

    /**
     * Locates and decodes a MaxiCode in a pure image; requires the PURE_BARCODE hint.
     *
     * @return the decoded result
     * @throws NotFoundException if the PURE_BARCODE hint is missing or no code can be found
     */
    @Override
    public Result decode(BinaryBitmap image, Map<DecodeHintType, ?> hints)
            throws NotFoundException, ChecksumException, FormatException {
        // Only the presence of the PURE_BARCODE key counts and its value is ignored. Null hints
        // fail the same way as a missing key.
        if (hints == null || !hints.containsKey(DecodeHintType.PURE_BARCODE)) {
            throw NotFoundException.getNotFoundInstance();
        }

        BitMatrix bits = sampleBitMatrix(image.getBlackMatrix());
        DecoderResult decoderResult = decoder.decode(bits, hints);
        // No result points are reported, since sampling never locates any.
        Result result = new Result(decoderResult.getText(), decoderResult.getRawBytes(), EMPTY_POINTS, BarcodeFormat.MAXICODE);
        String ecLevel = decoderResult.getECLevel();
        if (ecLevel != null) {
            result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
        }
        return result;
    }

    @Override
    public void reset() {
        // do nothing
    }

    /**
     * This method detects a code in a "pure" image -- that is, pure monochrome image
     * which contains only an unrotated, unskewed, image of a code, with some white border
     * around it. This is a specialized method that works exceptionally fast in this special
     * case.
     */
    private static BitMatrix sampleBitMatrix(BitMatrix image) throws NotFoundException {
        int[] enclosingRectangle = image.getEnclosingRectangle();
        // Null when the image has no black pixels.
        if (enclosingRectangle == null) {
            throw NotFoundException.getNotFoundInstance();
        }

        // MaxiCode is always 30x33 modules
        int left = enclosingRectangle[0];
        int top = enclosingRectangle[1];
        int width = enclosingRectangle[2];
        int height = enclosingRectangle[3];

        BitMatrix bits = new BitMatrix(30, 33);
        for (int y = 0; y < 33; y++) {
            // Samples the middle of each of the 33 rows; for height 330, row 0 reads at top + 5
            // and row 1 at top + 15.
            int iy = top + (y * height + height / 2) / 33;
            for (int x = 0; x < 30; x++) {
                // Odd rows shift half a module right; for width 300, x = 0 reads at left + 5 on
                // even rows and left + 10 on odd rows.
                int ix = left + (x * width + width / 2 + (y & 0x01) * width / 2) / 30;
                if (image.get(ix, iy)) {
                    bits.set(x, y);
                }
            }
        }
        return bits;
    }

}
