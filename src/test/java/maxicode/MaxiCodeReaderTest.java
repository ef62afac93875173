/*
 * Renders MaxiCode symbols with Okapi Barcode onto white images, turns them into ZXing bitmaps
 * through RGBLuminanceSource and HybridBinarizer, and checks what MaxiCodeReader returns. render,
 * bitmap and decode form one chain. Each test builds its own image and shares only the two
 * constants. The cases cover text with its metadata, the carrier messages of modes 2 and 3, and
 * the NotFound, Checksum and Format failures.
 */
package maxicode;

import static org.junit.Assert.*;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.common.HybridBinarizer;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import org.junit.Test;
import uk.org.okapibarcode.backend.MaxiCode;
import uk.org.okapibarcode.graphics.Color;
import uk.org.okapibarcode.output.Java2DRenderer;

/** MaxiCode symbols from the Okapi Barcode encoder, rendered to pure images. */
public class MaxiCodeReaderTest {
    /**
     * Every decode here passes this hint. Without it, this reader throws NotFoundException even on
     * a clean symbol, as noHintOrNoCodeIsNotFound checks.
     */
    static final Map<DecodeHintType, ?> PURE = Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE);
    /**
     * Group separator (0x1D), the delimiter between the fields of the structured carrier messages
     * expected for modes 2 and 3.
     */
    static final String GS = "\u001D";

    static BufferedImage render(int mode, String primary, String text) {
        MaxiCode symbol = new MaxiCode();
        symbol.setMode(mode);
        if (primary != null) symbol.setPrimary(primary);
        symbol.setContent(text);
        // Four pixels per module plus a 10-pixel white margin on every side, so a symbol w modules
        // wide gives an image 4w + 20 pixels wide.
        BufferedImage img = new BufferedImage(symbol.getWidth() * 4 + 20, symbol.getHeight() * 4 + 20, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        // A new TYPE_INT_RGB image starts black, so it is painted white before the symbol is
        // drawn.
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.translate(10, 10);
        new Java2DRenderer(g, 4, Color.WHITE, Color.BLACK).render(symbol);
        return img;
    }

    static BinaryBitmap bitmap(BufferedImage img) {
        int[] px = img.getRGB(0, 0, img.getWidth(), img.getHeight(), null, 0, img.getWidth());
        return new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(img.getWidth(), img.getHeight(), px)));
    }

    static Result decode(int mode, String primary, String text) throws Exception {
        return new MaxiCodeReader().decode(bitmap(render(mode, primary, text)), PURE);
    }

    @Test
    public void decodesMode4Text() throws Exception {
        Result r = decode(4, null, "Hello MaxiCode, 123 abc");
        assertEquals("Hello MaxiCode, 123 abc", r.getText());
        assertEquals(BarcodeFormat.MAXICODE, r.getBarcodeFormat());
        // The reader reports the symbol's mode as its error correction level.
        assertEquals("4", r.getResultMetadata().get(ResultMetadataType.ERROR_CORRECTION_LEVEL));
    }

    @Test
    public void decodesStructuredCarrierMessages() throws Exception {
        // Mode 2: numeric postcode, country, service class; put after the "[)>" RS "01" GS yy header
        String header = "[)>\u001E01" + GS + "96";
        // The primary splits into the postcode 021381234, the country 840 and the class 001. Each
        // is followed by GS, between the 9-character header and the rest of the message.
        assertEquals(header + "021381234" + GS + "840" + GS + "001" + GS + "1Z00004951" + GS + "UPSN",
                decode(2, "021381234840001", header + "1Z00004951" + GS + "UPSN").getText());
        // Mode 3: alphanumeric postcode, before a message without that header
        Result r = decode(3, "B1050    056999", "Paris");
        // The spaces that pad the postcode field of the primary do not appear in the result. With
        // no header, the fields lead the text.
        assertEquals("B1050" + GS + "056" + GS + "999" + GS + "Paris", r.getText());
        assertEquals(BarcodeFormat.MAXICODE, r.getBarcodeFormat());
    }

    @Test
    public void noHintOrNoCodeIsNotFound() {
        BinaryBitmap code = bitmap(render(4, null, "Hello"));
        assertThrows(NotFoundException.class, () -> new MaxiCodeReader().decode(code));
        int[] white = new int[100 * 100];
        Arrays.fill(white, 0xFFFFFFFF);
        BinaryBitmap blank = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(100, 100, white)));
        assertThrows(NotFoundException.class, () -> new MaxiCodeReader().decode(blank, PURE));
    }

    @Test
    public void corruptedSymbolFailsChecksum() {
        BufferedImage img = render(4, null, "Hello MaxiCode");
        Graphics2D g = img.createGraphics();
        g.setColor(java.awt.Color.BLACK);
        // A black bar starting a tenth of the way down, three quarters of the width wide and a
        // sixth of the height tall, is expected to spoil more codewords than error correction
        // repairs.
        g.fillRect(img.getWidth() / 8, img.getHeight() / 10, img.getWidth() * 3 / 4, img.getHeight() / 6);
        assertThrows(ChecksumException.class, () -> new MaxiCodeReader().decode(bitmap(img), PURE));
    }

    @Test
    public void unknownModeFailsFormat() {
        // Mode 6 (reader programming) is no message mode
        assertThrows(FormatException.class, () -> decode(6, null, "Hello"));
    }
}
