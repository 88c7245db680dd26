/*
 * Reads a MaxiCode symbol from a binarised image for the ZXing Reader interface. decode finds the
 * smallest rectangle that encloses all black pixels. It samples that rectangle into a 30x33 module
 * grid, shifting odd rows by half a module. The grid and the caller's hints then go to the b_2
 * instance created once per reader, and the strings and bytes read back become a Result with no
 * location points. reset does nothing.
 */
package app.decode.maxicode;

import a8.b_2;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;

import java.util.Map;

import u7.e_2;

public final class MaxiCodeReader implements Reader {
    /**
     * One shared empty array serves every Result, so no array is allocated per decode.
     */
    public static final ResultPoint[] NO_POINTS = new ResultPoint[0];
    public final b_2 decoder;

    public MaxiCodeReader() {
        this.decoder = new b_2(0);
    }

    @Override
    public final void reset() {
    }

    @Override
    public final Result decode(BinaryBitmap image) throws NotFoundException {
        // Delegates with null hints.
        return decode(image, null);
    }

    @Override
    public final Result decode(BinaryBitmap image, Map<DecodeHintType, ?> map) throws NotFoundException {
        BitMatrix bitMatrix = image.getBlackMatrix();
        // 黒画素を含む矩形範囲を求める
        int left = bitMatrix.width;
        // The bounds start inverted (left at width, top at height, right and bottom at -1), so the
        // first black pixel narrows them. If no pixel is found they stay inverted.
        int right = -1;
        int height = bitMatrix.height;
        int bottom = -1;
        int top = height;
        // Each row is scanned one 32-bit word at a time, at index rowSize*y+wordIndex. Zero words
        // are skipped, so only rows with black pixels move top and bottom.
        for (int y = 0; y < height; y++) {
            int wordIndex = 0;
            while (true) {
                int rowSize = bitMatrix.rowSize;
                if (wordIndex >= rowSize) {
                    break;
                }
                int word = bitMatrix.bits[rowSize * y + wordIndex];
                if (word != 0) {
                    if (y < top) {
                        top = y;
                    }
                    if (y > bottom) {
                        bottom = y;
                    }
                    // wordIndex << 5 is the x of the word's bit 0. The left search runs only if
                    // this word could start further left than the current bound.
                    int bitOffset = wordIndex << 5;
                    if (bitOffset < left) {
                        int bit;
                        // Finds the lowest set bit and ends because word is non-zero. For word
                        // 0b1000, shifts by 31, 30 and 29 give 0, and the shift by 28 does not, so
                        // bit = 3.
                        for (bit = 0; word << 31 - bit == 0; bit++) {}
                        int candidate = bit + bitOffset;
                        if (candidate < left) {
                            left = candidate;
                        }
                    }
                    if (bitOffset + 31 > right) {
                        int bit;
                        // Finds the highest set bit. For word 0b1000, 8>>>4 is 0 and 8>>>3 is 1,
                        // so bit = 3 and x = bitOffset + 3.
                        for (bit = 31; word >>> bit == 0; bit--) {}
                        int candidate = bitOffset + bit;
                        if (candidate > right) {
                            right = candidate;
                        }
                    }
                }
                wordIndex++;
            }
        }
        int[] rectangle;
        // Inverted bounds mean no black pixel was found. Otherwise the size is inclusive, so x
        // from 5 to 14 gives width 14-5+1 = 10.
        if (right >= left && bottom >= top) {
            rectangle = new int[]{left, top, right - left + 1, bottom - top + 1};
        } else {
            rectangle = null;
        }
        if (rectangle == null) {
            // An all-white image ends here with NotFoundException.
            throw NotFoundException.q;
        }
        int rectLeft = rectangle[0];
        int rectTop = rectangle[1];
        int rectWidth = rectangle[2];
        int rectHeight = rectangle[3];
        // 30x33 のモジュールをサンプリングする（奇数行は半モジュールずらす）
        BitMatrix bitMatrix2 = new BitMatrix(30, 33);
        for (int row = 0; row < 33; row++) {
            // Each row samples the centre of one of 33 equal bands. With height 66, row 0 gives
            // (33+0)/33 = 1 and row 1 gives (33+66)/33 = 3, both added to top.
            int sampleY = (rectHeight / 2 + row * rectHeight) / 33 + rectTop;
            for (int column = 0; column < 30; column++) {
                int sampleX = rectWidth / 2 + column * rectWidth;
                // Odd rows add half the rectangle width before dividing by 30, which is half a
                // module. With width 60, column 0 samples x 1 on even rows and x 2 on odd rows,
                // before rectLeft is added.
                if (bitMatrix.get(((row & 1) * rectWidth / 2 + sampleX) / 30 + rectLeft, sampleY)) {
                    bitMatrix2.set(column, row);
                }
            }
        }
        // Fields e, d and f of the returned object are cast to the result text, the raw bytes and
        // the error-correction level.
        final e_2 decoderResult = this.decoder.c(bitMatrix2, map);
        Result result = new Result((String) decoderResult.e, (byte[]) decoderResult.d, NO_POINTS, BarcodeFormat.MAXICODE);
        String ecLevel = (String) decoderResult.f;
        // Metadata is added only when a level string came back.
        if (ecLevel != null) {
            result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
        }
        return result;
    }
}
