package datamatrix;

import common.BitMatrix;
import common.DecoderResult;
import common.DetectorResult;

import com.dcloud.zxing2.a_2;
import com.dcloud.zxing2.c_2;
import com.dcloud.zxing2.e_2;
import com.dcloud.zxing2.f_2;
import com.dcloud.zxing2.j_2;
import com.dcloud.zxing2.k_2;
import com.dcloud.zxing2.m_2;
import com.dcloud.zxing2.n_2;
import com.dcloud.zxing2.o_2;

import decoder.DataMatrixDecoder;

import detector.DataMatrixDetector;

import java.util.List;
import java.util.Map;

public final class DataMatrixReader implements k_2 {

  private static final o_2[] NO_POINTS = new o_2[0];

  private final DataMatrixDecoder decoder = new DataMatrixDecoder();

  /**
   * Locates and decodes a Data Matrix code in an image.
   *
   * @return a {@link m_2} encapsulating the decoded information
   */
  @Override
  public m_2 a(c_2 image, Map<e_2,?> hints)
      throws j_2, com.dcloud.zxing2.d_2, f_2 {
    DecoderResult decoderResult;
    o_2[] points;
    if (hints != null && hints.containsKey(e_2.PURE_BARCODE)) {
      BitMatrix bits = sampleMatrix(image.a());
      decoderResult = decoder.decode(bits);
      points = NO_POINTS;
    } else {
      DetectorResult detectorResult = new DataMatrixDetector(image.a()).detect();
      decoderResult = decoder.decode(detectorResult.getBits());
      points = detectorResult.getPoints();
    }
    m_2 result = new m_2(decoderResult.getText(), decoderResult.getRawBytes(), points,
        a_2.DATA_MATRIX);
    List<byte[]> byteSegments = decoderResult.getByteSegments();
    if (byteSegments != null) {
      result.h(n_2.BYTE_SEGMENTS, byteSegments);
    }
    String ecLevel = decoderResult.getECLevel();
    if (ecLevel != null) {
      result.h(n_2.ERROR_CORRECTION_LEVEL, ecLevel);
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
   * around it.
   */
  private static BitMatrix sampleMatrix(BitMatrix image) throws j_2 {
    int[] leftTopBlack = image.getTopLeftOnBit();
    int[] rightBottomBlack = image.getBottomRightOnBit();
    if (leftTopBlack == null || rightBottomBlack == null) {
      throw j_2.a();
    }

    int moduleSize = findModuleSize(leftTopBlack, image);

    int top = leftTopBlack[1];
    int bottom = rightBottomBlack[1];
    int left = leftTopBlack[0];
    int right = rightBottomBlack[0];

    int matrixWidth = (right - left + 1) / moduleSize;
    int matrixHeight = (bottom - top + 1) / moduleSize;
    if (matrixWidth <= 0 || matrixHeight <= 0) {
      throw j_2.a();
    }

    // Push in the "border" by half the module width so that we start
    // sampling in the middle of the module. Just in case the image is a
    // little off, this will help recover.
    int nudge = moduleSize / 2;
    top += nudge;
    left += nudge;

    // Now just read off the bits
    BitMatrix bits = new BitMatrix(matrixWidth, matrixHeight);
    for (int y = 0; y < matrixHeight; y++) {
      int iOffset = top + y * moduleSize;
      for (int x = 0; x < matrixWidth; x++) {
        if (image.get(left + x * moduleSize, iOffset)) {
          bits.set(x, y);
        }
      }
    }
    return bits;
  }

  private static int findModuleSize(int[] leftTopBlack, BitMatrix image) throws j_2 {
    int width = image.getWidth();
    int x = leftTopBlack[0];
    int y = leftTopBlack[1];
    while (x < width && image.get(x, y)) {
      x++;
    }
    if (x == width) {
      throw j_2.a();
    }

    int moduleSize = x - leftTopBlack[0];
    if (moduleSize == 0) {
      throw j_2.a();
    }
    return moduleSize;
  }

}
