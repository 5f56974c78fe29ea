/*
 * Forwards a click on a voucher row's second action to the owning VoucherListAdapter's callback as
 * onItemMoved, passing the CardPhoto captured for that row.
 */
package app.list;

import android.view.View;

import app.loyalty.CardPhoto;

final class SecondActionClickListener implements View.OnClickListener {
    final VoucherListAdapter owner;
    final CardPhoto item;

    SecondActionClickListener(VoucherListAdapter owner, CardPhoto item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        owner.callback.onItemMoved(item);
    }
}
