/*
 * Rebuilds the 144 codewords from a MaxiCode module matrix in three passes over a zeroed array.
 * The 3-row bands give codewords 20-135, the two right-hand columns give 136-143, and the PRIMARY
 * map gives 0-19. Each pass only sets bits where matrix.get is true and never clears one, so the
 * passes do not disturb each other's results.
 */
package decode;

import com.google.zxing.common.BitMatrix;

/**
 * Reads the 144 six-bit codewords of a MaxiCode symbol from its 30x33 module matrix by the module
 * placement of ISO/IEC 16023. Bit 0 is the least significant bit of a codeword; odd rows are
 * shifted half a module right and have no column 29.
 */
final class CodewordReader {

    /**
     * Codewords 0-19 (the primary message) around the finder, rows 9-23 and columns 6-21: two
     * characters a module, the codeword as a letter (A = 0) and its bit; ".." holds no primary data.
     */
    private static final String[] PRIMARY = {
            "....N4N5....C4C5G4G5A3..H3H4S4S5",
            "....N2N3G1..C2C3G2G3A2....H2S2S3",
            "....N0N1G0..........A0A1H0H1S0S1",
            "R4R5J4J5C1..............D3D4O4O5",
            "R2R3J2J3................D1D2O2O3",
            "R0R1J0J1..................D0O0O1",
            "I5..F5....................A5I0I1",
            "I4..............................",
            "I2I3F4....................A4..H5",
            "Q4Q5K4K5..................E3P4P5",
            "Q2Q3K2K3................E1E2P2P3",
            "Q0Q1K0K1C0..............D5E0P0P1",
            "....M4M5F3............B1L4L5T4T5",
            "....M2M3....B4B5F0F1B0..L2L3T2T3",
            "....M0M1..F2B2B3E4E5....L0L1T0T1",
    };

    private final BitMatrix matrix;

    CodewordReader(BitMatrix matrix) {
        this.matrix = matrix;
    }

    byte[] readCodewords() {
        byte[] codewords = new byte[144];
        // Codewords 20-135: blocks of 2 columns x 3 rows (bits 0,1 in the bottom row, 4,5 on top)
        // in eleven bands of three rows, left to right in even bands and right to left in odd ones.
        // Bands 3-7 keep only the outer column pairs: the finder and the primary message lie between.
        int codeword = 20;
        for (int band = 0; band < 11; band++) {
            for (int i = 0; i < 14; i++) {
                // Band 0 runs pairs 0 to 13 and band 1 runs 13 to 0. Codeword 20 is band 0, pair
                // 0, and codeword 34 is band 1, pair 13, at columns 26-27.
                int pair = band % 2 == 0 ? i : 13 - i;
                // Bands 3 and 7 skip pairs 4-10, and bands 4-6 skip pairs 3-10. That removes 38 of
                // the 154 blocks and leaves exactly the 116 codewords 20-135.
                if (band >= 3 && band <= 7 && pair <= 10 && pair >= (band == 3 || band == 7 ? 4 : 3)) {
                    continue;
                }
                for (int bit = 0; bit < 6; bit++) {
                    // For pair p and band b, bit 0 is at (2p, 3b+2), bit 1 at (2p+1, 3b+2), and so
                    // on up to bit 5 at (2p+1, 3b).
                    if (matrix.get(2 * pair + bit % 2, 3 * band + 2 - bit / 2)) {
                        codewords[codeword] |= 1 << bit;
                    }
                }
                codeword++;
            }
        }
        // Codewords 136-143: four rows each in columns 28-29, filled from the bottom row upwards
        for (int i = 0; i < 8; i++) {
            int bit = 0;
            for (int y = 4 * i + 4; y > 4 * i; y--) {
                // Even rows give two bits and odd rows one. For i = 0, rows 4, 3, 2 and 1 give
                // bits 0-1, 2, 3-4 and 5.
                for (int x = 28; x < (y % 2 == 0 ? 30 : 29); x++, bit++) {
                    if (matrix.get(x, y)) {
                        codewords[136 + i] |= 1 << bit;
                    }
                }
            }
        }
        for (int y = 0; y < PRIMARY.length; y++) {
            for (int x = 0; x < 16; x++) {
                char c = PRIMARY[y].charAt(2 * x);
                // Column 6+x and row 9+y. For example, "N4" at y 0, x 2 means a set module at (8,
                // 9) sets bit 4 of codeword 13.
                if (c != '.' && matrix.get(6 + x, 9 + y)) {
                    // Subtracting 'A' turns the letter into the codeword index 0-19, and
                    // subtracting '0' turns the digit into the bit number.
                    codewords[c - 'A'] |= 1 << (PRIMARY[y].charAt(2 * x + 1) - '0');
                }
            }
        }
        return codewords;
    }

}
