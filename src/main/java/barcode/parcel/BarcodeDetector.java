/*
 * Runs barcode detection on a Frame. It copies the frame's width, height, rotation, id and
 * timestamp into a metadata object, then passes that object and the image buffer to a wrapped
 * native detector. The results come back keyed by the hash of each barcode's raw value.
 * isOperational and release both forward to the same wrapped detector.
 */
package barcode.parcel;

import android.util.SparseArray;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.internal.v_2;
import com.google.android.gms.internal.vision.I2_2;
import com.google.android.gms.internal.vision.m2_2;

import java.nio.ByteBuffer;

import vision.detect.Detector;
import vision.detect.Frame;

public final class BarcodeDetector extends Detector {
    private final m2_2 nativeDetector;

    BarcodeDetector(m2_2 nativeDetector) {
        this.nativeDetector = nativeDetector;
    }

    @Override // Detector
    @RecentlyNonNull
    public final SparseArray detectObjects(@RecentlyNonNull Frame frame) {
        // A null frame fails at once with IllegalArgumentException, before any metadata is built
        // or any native call is made.
        if (frame == null) {
            throw new IllegalArgumentException("No frame supplied.");
        }
        I2_2 frameMetadata = new I2_2();
        frameMetadata.k = frame.getMetadata().getWidth();
        frameMetadata.l = frame.getMetadata().getHeight();
        frameMetadata.o = frame.getMetadata().getRotation();
        frameMetadata.m = frame.getMetadata().getId();
        frameMetadata.n = frame.getMetadata().getTimestampMillis();

        ByteBuffer imageData = frame.getImageBuffer();
        v_2.j(imageData);
        
        Barcode[] barcodes = this.nativeDetector.e(imageData, frameMetadata);
        // Keys are rawValue.hashCode(). Two barcodes with equal raw values, or with colliding
        // hashes, share a key, and SparseArray then keeps only the one appended last.
        SparseArray sparseArray = new SparseArray(barcodes.length);
        for (Barcode barcode : barcodes) {
            sparseArray.append(barcode.rawValue.hashCode(), barcode);
        }
        return sparseArray;
    }

    @Override // Detector
    public final boolean isOperational() {
        return this.nativeDetector.b();
    }

    @Override // Detector
    public final void release() {
        super.release();
        this.nativeDetector.c();
    }
}
