/*
 * Turns a string into a bitmap in three steps: prepare builds the encoding hints,
 * MultiFormatWriter encodes the text into a BitMatrix under those hints, and encode copies each
 * module into one black or white ARGB pixel. The hints are kept between calls, so one instance can
 * encode again and again without rebuilding them.
 */
package app.barcode;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.EnumMap;
import java.util.Map;

/**
 * Draws a text as a black on white barcode bitmap, a square QR code unless told otherwise.
 */
public final class QrCodeWriter {
    private final String contents;
    private final int width;
    private final int height;
    private final BarcodeFormat format;
    /**
     * Quiet zone around the code in modules; negative leaves the format's own default.
     */
    private final int margin;
    /**
     * Null until prepare runs; encode calls prepare itself the first time.
     */
    private Map<EncodeHintType, Object> hints;

    /**
     * A square QR code with the format's default quiet zone.
     */
    public QrCodeWriter(String contents, int size) {
        this(contents, size, size, BarcodeFormat.QR_CODE, -1);
    }

    /**
     * A square code of the given format.
     */
    public QrCodeWriter(String contents, int size, BarcodeFormat format, int margin) {
        this(contents, size, size, format, margin);
    }

    public QrCodeWriter(String contents, int width, int height, BarcodeFormat format, int margin) {
        this.contents = contents;
        this.width = width;
        this.height = height;
        this.format = format;
        this.margin = margin;
    }

    /**
     * Sets up the encoding: UTF-8 text and the quiet zone.
     */
    public void prepare() {
        Map<EncodeHintType, Object> map = new EnumMap<>(EncodeHintType.class);
        map.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // Zero is kept as an explicit zero-wide quiet zone; only negative values, such as the -1
        // of the two-argument constructor, leave the format's default.
        if (margin >= 0) {
            map.put(EncodeHintType.MARGIN, margin);
        }
        this.hints = map;
    }

    /**
     * Encodes the text; prepares the encoding first when {@link #prepare()} was not called.
     *
     * @throws WriterException when the text cannot be encoded in the format
     */
    public Bitmap encode() throws WriterException {
        if (hints == null) {
            prepare();
        }
        BitMatrix matrix = new MultiFormatWriter().encode(contents, format, width, height, hints);
        // The bitmap takes the matrix's own dimensions rather than width and height, since the
        // writer may return a larger matrix than asked for.
        int matrixWidth = matrix.getWidth();
        int matrixHeight = matrix.getHeight();
        int[] pixels = new int[matrixWidth * matrixHeight];
        for (int y = 0; y < matrixHeight; y++) {
            // Pixels are stored row by row; with a matrix width of 100, module (3, 2) lands at
            // index 2 * 100 + 3 = 203.
            int offset = y * matrixWidth;
            for (int x = 0; x < matrixWidth; x++) {
                pixels[offset + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(matrixWidth, matrixHeight, Bitmap.Config.ARGB_8888);
        // The stride equals matrixWidth, which matches the row-by-row layout of the array.
        bitmap.setPixels(pixels, 0, matrixWidth, 0, 0, matrixWidth, matrixHeight);
        return bitmap;
    }
}
