/*
 * Click listener for one reward row. On click it passes the coupon's timestamp, not its id, to the
 * adapter's IdSelectionListener, which is read at click time.
 */
package app.list;

import android.view.View;

import app.loyalty.Coupon;

final class IdClickListener implements View.OnClickListener {
    final Coupon item;
    final RewardListAdapter owner;

    IdClickListener(RewardListAdapter owner, Coupon item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        IdSelectionListener listener = owner.listener;
        long id = item.getTimestamp();
        listener.onIdSelected(id);
    }
}
