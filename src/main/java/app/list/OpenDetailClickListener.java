/*
 * Reports a click on a voucher row by passing the creation time of the card inside the captured
 * CardPhoto to the owning VoucherListAdapter's selection listener.
 */
package app.list;

import android.view.View;

import app.loyalty.CardPhoto;

final class OpenDetailClickListener implements View.OnClickListener {
    final VoucherListAdapter owner;
    final CardPhoto item;

    OpenDetailClickListener(VoucherListAdapter owner, CardPhoto item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        owner.selectionListener.onIdSelected(item.getCard().getCreatedTime());
    }
}
