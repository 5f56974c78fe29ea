/*
 * Toggles the selected state of a row and its check view together on each tap. It reports the
 * change through the adapter's controller, calling onPushOpened when the row becomes selected and
 * onPushReceived when it is deselected, each time with the item and the adapter's offer type.
 */
package app.ui.messages;

import android.view.View;

import app.rewards.Discountable;

final class SelectionClickListener implements View.OnClickListener {
    final View checkView;
    final Discountable item;
    final ClickBindingBase owner;
    final View selectedView;

    SelectionClickListener(ClickBindingBase owner, View selectedView, View checkView, Discountable item) {
        this.owner = owner;
        this.selectedView = selectedView;
        this.checkView = checkView;
        this.item = item;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        View selectedView = this.selectedView;
        // The new state comes from the row view alone, and the check view is forced to match it.
        boolean inverted = !selectedView.isSelected();
        ClickBindingBase adapter = this.owner;
        adapter.getClass();
        selectedView.setSelected(inverted);
        this.checkView.setSelected(inverted);
        Discountable item = this.item;
        if (inverted) {
            // Exceptions from the controller are printed and swallowed, so the visual toggle stays
            // even when reporting fails.
            try {
                adapter.controller.onPushOpened(item, adapter.offerType);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                adapter.controller.onPushReceived(item, adapter.offerType);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
