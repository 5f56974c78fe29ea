/*
 * Maps each key from 16 through 20 to a value that falls by 2.0E-5 per step, from 1.0E-4 down to
 * 2.0E-5.
 */
package app.flow;

import android.util.SparseArray;

final class ThresholdTable extends SparseArray {

    ThresholdTable() {
        put(16, 1.0E-4);
        put(17, 8.0E-5);
        put(18, 6.0E-5);
        put(19, 4.0E-5);
        put(20, 2.0E-5);
    }
}
