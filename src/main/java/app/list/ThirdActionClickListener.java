/*
 * Forwards a click on a voucher row's third action to the owning VoucherListAdapter's callback as
 * onItemSwiped, passing the CardPhoto captured for that row.
 */
package app.list;

import android.view.View;

import app.loyalty.CardPhoto;

final class ThirdActionClickListener implements View.OnClickListener {
    final VoucherListAdapter owner;
    final CardPhoto item;

    ThirdActionClickListener(VoucherListAdapter owner, CardPhoto item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        owner.callback.onItemSwiped(item);
    }
}
