/*
 * Touch listener that passes each event to the static VoucherAdapter.onTouch for its target. It
 * returns false so the view still handles the touch itself.
 */
package app.list;

import android.view.MotionEvent;
import android.view.View;

public final class TouchForwarder implements View.OnTouchListener {
   public final VoucherAdapter target;

   public TouchForwarder(VoucherAdapter target) {
      this.target = target;
   }

   @Override
   public final boolean onTouch(View view, MotionEvent event) {
      VoucherAdapter.onTouch(this.target, event);
      return false;
   }
}
