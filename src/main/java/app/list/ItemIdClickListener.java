/*
 * Click listener for one voucher row. On click it passes the card's creation time as the id to the
 * adapter's IdSelectionListener, which is read at click time.
 */
package app.list;

import android.view.View;

import app.loyalty.LoyaltyCard;

final class ItemIdClickListener implements View.OnClickListener {
    final LoyaltyCard item;
    final VoucherAdapter owner;

    ItemIdClickListener(VoucherAdapter owner, LoyaltyCard item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        IdSelectionListener listener = owner.listener;
        long id = item.getCreatedTime();
        listener.onIdSelected(id);
    }
}
