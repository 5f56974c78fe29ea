/*
 * Click listener for one settings row. On click it reads the adapter's handler at that moment and
 * passes the row's SettingsItem to it after casting it to ActionHandlerImpl.
 */
package app.list;

import android.view.View;

import app.flow.ActionHandlerImpl;
import settings.SettingsItem;

final class ActionClickListener implements View.OnClickListener {
    final SettingsItem item;
    final StripedListAdapter owner;

    ActionClickListener(StripedListAdapter owner, SettingsItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        ItemActionHandler handler = owner.handler;
        SettingsItem clickedItem = item;
        ((ActionHandlerImpl) handler).onItemSelected(clickedItem);
    }
}
