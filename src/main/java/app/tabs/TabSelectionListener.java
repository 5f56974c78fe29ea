package app.tabs;

import com.google.android.material.tabs.g_2;

@Deprecated
public interface TabSelectionListener {
    /**
     * Called when the listener starts receiving tab events.
     */
    void attach();

    void detach();

    /**
     * Receives the tab that became selected.
     */
    void onTabSelected(g_2 tab);
}
