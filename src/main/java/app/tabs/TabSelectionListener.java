/*
 * Contract for objects that attach, detach and react to tab selection.
 */
package app.tabs;

import com.google.android.material.tabs.TabLayout;

@Deprecated
public interface TabSelectionListener {
    void attach();

    void detach();

    void onTabSelected(TabLayout.Tab tab);
}
