package app.list;

import settings.SettingsItem;

/**
 * Handles the rows of the settings list: it builds the menu and opens the screen of a clicked
 * row. Click handling casts it to ActionHandlerImpl.
 */
public interface ItemActionHandler {
   void showMenu();

   void onItemSelected(SettingsItem item);
}
