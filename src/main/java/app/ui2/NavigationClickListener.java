/*
 * Click listener whose action code picks the target: 0 asks the HomeFragment's presenter to open
 * venues, and any other value opens SettingsActivity through NavigationFragment.startActivity.
 */
package app.ui2;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.jalmevel.android.client.standard.view.activity.SettingsActivity;

/**
 * Forwards a click to the home presenter or opens the settings activity.
 */
final class NavigationClickListener implements View.OnClickListener {
    public final int action;
    final Fragment target;

    public NavigationClickListener(final int action, final Fragment target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(final View view) {
        final int action = this.action;
        final Fragment target = this.target;
        // The target must match the action; for example, action 0 with a NavigationFragment throws
        // ClassCastException.
        switch (action) {
            case 0:
                ((HomeFragment) target).presenter.openVenues();
                return;
            default:
                NavigationFragment.startActivity((NavigationFragment) target, SettingsActivity.class);
                return;
        }
    }
}
