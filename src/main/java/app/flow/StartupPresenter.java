/*
 * Prepares the start navigation fragment. It hides the footer when the powered-by setting is off
 * and picks the logged-in or logged-out view from settings.isReady. While PushApplication's
 * initialized flag is unset, it shows the Play Services error dialog and then sets the flag.
 * refreshView repeats the login check later.
 */
package app.flow;

import android.content.Context;

import app.category.PlayServicesAvailability;
import app.config.LocationProfile;
import app.base.NavigationListener;
import app.push.PushApplication;
import app.settings.SettingsProvider;
import app.ui2.NavigationFragment;

import com.facebook.FacebookSdk;

public final class StartupPresenter {
    private NavigationListener view;
    private LocationProfile settings;

    public StartupPresenter(NavigationListener navigation, Context context) {
        this.view = navigation;
        this.settings = SettingsProvider.get(context);
        if (!settings.isPoweredByEnabled()) {
            ((NavigationFragment)navigation).hideFooter();
        }
        // The view is chosen before the SDK block, so a failure below does not change it.
        if (settings.isReady()) {
            ((NavigationFragment)view).showLoggedInView();
        } else {
            ((NavigationFragment)view).showLoggedOutView();
        }
        try {
            NavigationFragment fragment = (NavigationFragment)navigation;
            // Facebook SDK initialization runs on every construction; any exception in this block,
            // including the cast, is only printed.
            FacebookSdk.fullyInitialize();
            PlayServicesAvailability availability = PlayServicesAvailability.getInstance();
            if (!PushApplication.isInitialized()) {
                availability.showErrorDialog(fragment.getActivity());
                // Marking the flag after the dialog keeps later constructions from showing it
                // again while the flag stays set.
                PushApplication.markInitialized();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public final void refreshView() {
        // Repeats the constructor's choice, picking up a login state that changed since
        // construction.
        if (settings.isReady()) {
            ((NavigationFragment)view).showLoggedInView();
        } else {
            ((NavigationFragment)view).showLoggedOutView();
        }
    }
}
