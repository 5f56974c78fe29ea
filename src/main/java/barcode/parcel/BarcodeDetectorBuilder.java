/*
 * Collects a Context and a settings object and turns them into a BarcodeDetector; setFormat writes
 * into those settings, so it has to be called before build for the detector to be created with
 * that format.
 */
package barcode.parcel;

import android.content.Context;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.internal.vision.m2_2;
import com.google.android.gms.internal.vision.u1_2;

public final class BarcodeDetectorBuilder {
    private u1_2 settings;
    private Context context;

    public BarcodeDetectorBuilder(@RecentlyNonNull Context context) {
        this.context = context;
        this.settings = new u1_2();
    }

    @RecentlyNonNull
    public final BarcodeDetector build() {
        // Each build call makes a new native wrapper from the same context and settings object.
        m2_2 nativeDetector = new m2_2(this.context, this.settings);
        return new BarcodeDetector(nativeDetector);
    }

    @RecentlyNonNull
    public final void setFormat(int i) {
        this.settings.k = i;
    }
}
