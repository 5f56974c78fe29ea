/*
 * Maps zoom levels 16 to 20 to degree offsets that shrink by 0.00002 per level and are used to
 * separate overlapping markers.
 */
package app.account;

import android.util.SparseArray;

final class ZoomOffsetTable extends SparseArray<Double> {
    ZoomOffsetTable() {
        put(16, 0.0001);
        put(17, 0.00008);
        put(18, 0.00006);
        put(19, 0.00004);
        put(20, 0.00002);
    }
}
