package app.category;

import android.util.SparseIntArray;

// Play services error codes mapped to message string resources.
final class PlayServicesMessages extends SparseIntArray {

    /**
     * Keys are Play services error codes and values are string resource ids.
     */
    PlayServicesMessages() {
        put(2, 2131820697);
        put(1, 2131820696);
        put(3, 2131820695);
    }
}
