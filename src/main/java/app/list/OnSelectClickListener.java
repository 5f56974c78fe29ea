/*
 * When a group row's action view is clicked, passes the valid days of the discount bound to that
 * row to the owning GroupAdapter's IdSelectionListener.
 */
package app.list;

import android.view.View;

import app.loyalty.Discount;

final class OnSelectClickListener implements View.OnClickListener {
    final GroupAdapter owner;
    final Discount item;

    OnSelectClickListener(GroupAdapter owner, Discount item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        owner.listener.onIdSelected(item.getValidDays());
    }
}
