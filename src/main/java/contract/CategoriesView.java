package contract;

import ui.Messenger;

/**
 * The category or language choice screen: it is closed once the choice is saved.
 */
public interface CategoriesView extends Messenger {
    void finish();
}
