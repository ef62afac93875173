/*
 * Round-trips Data Matrix symbols through ZXing's writer and DataMatrixReader to check both decode
 * paths. A symbol is encoded to a BitMatrix, painted into ARGB pixels and binarized again, then
 * read either with the pure-barcode hint, which reads the image directly, or without it, which
 * runs the detector. The tests check the decoded text and raw bytes, how many result points each
 * path returns, the byte-segment metadata for Base 256 data, and that a blank image throws
 * NotFoundException on both paths.
 */
package datamatrix;

import static org.junit.Assert.*;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.datamatrix.DataMatrixWriter;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import org.junit.Test;

public class DataMatrixReaderTest {
    /**
     * The PURE_BARCODE hint sends decode to the path for images that hold only the symbol.
     */
    static final Map<DecodeHintType, ?> PURE = Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE);

    /**
     * Fills pixels row by row, so index i is x = i % width and y = i / width; with width 10, i =
     * 23 is (3, 2). Set bits become opaque black and clear bits opaque white.
     */
    static BinaryBitmap image(BitMatrix m) {
        int[] px = new int[m.getWidth() * m.getHeight()];
        for (int i = 0; i < px.length; i++) px[i] = m.get(i % m.getWidth(), i / m.getWidth()) ? 0xFF000000 : 0xFFFFFFFF;
        return new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(m.getWidth(), m.getHeight(), px)));
    }

    /**
     * Size 0 and size 200 give the two images used below: the first is read with PURE, the second
     * through the detector.
     */
    static BinaryBitmap code(String text, int size) {
        return image(new DataMatrixWriter().encode(text, BarcodeFormat.DATA_MATRIX, size, size));
    }

    @Test
    public void decodesPureImage() throws Exception {
        // The pure path finds no corners, so it returns no result points and no metadata map.
        Result r = new DataMatrixReader().decode(code("Hello", 0), PURE);
        assertEquals("Hello", r.getText());
        assertEquals(BarcodeFormat.DATA_MATRIX, r.getBarcodeFormat());
        assertEquals('H' + 1, r.getRawBytes()[0]); // ASCII encodation: value + 1
        assertEquals(0, r.getResultPoints().length);
        assertNull(r.getResultMetadata());
    }

    @Test
    public void decodesThroughDetectorWithByteSegments() throws Exception {
        String text = "\u00e9\u00e8\u00e0\u00fc\u00f6\u00e4\u00df\u00e7"; // written in Base 256
        // Without hints the detector locates the symbol, so four corner result points come back.
        Result r = new DataMatrixReader().decode(code(text, 200));
        assertEquals(text, r.getText());
        assertEquals(BarcodeFormat.DATA_MATRIX, r.getBarcodeFormat());
        assertEquals(4, r.getResultPoints().length);
        List<?> segments = (List<?>) r.getResultMetadata().get(ResultMetadataType.BYTE_SEGMENTS);
        // Base 256 data comes back as one byte segment holding the Latin-1 bytes of the text.
        assertArrayEquals(text.getBytes(StandardCharsets.ISO_8859_1), (byte[]) segments.get(0));
        assertFalse(r.getResultMetadata().containsKey(ResultMetadataType.ERROR_CORRECTION_LEVEL));
    }

    @Test
    public void imageWithoutCodeIsNotFound() {
        // A new BitMatrix is all clear, so the image is plain white and neither path finds a
        // symbol.
        BinaryBitmap blank = image(new BitMatrix(100, 100));
        assertThrows(NotFoundException.class, () -> new DataMatrixReader().decode(blank, PURE));
        assertThrows(NotFoundException.class, () -> new DataMatrixReader().decode(blank));
    }
}
