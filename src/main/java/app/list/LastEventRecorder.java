package app.list;

import android.view.MotionEvent;
import android.view.View;

/**
 * Stores only the up event, leaving other touches to normal handling.
 */
final class LastEventRecorder implements View.OnTouchListener {
    final VoucherAdapter owner;

    LastEventRecorder(VoucherAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The event object is stored as given, so it may be reused by the system after this
            // call.
            owner.lastTouchEvent = event;
        }

        return false;
    }
}
