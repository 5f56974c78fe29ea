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
            // A copy is stored, as the system may reuse the event object after this call.
            owner.lastTouchEvent = MotionEvent.obtain(event);
        }

        return false;
    }
}
