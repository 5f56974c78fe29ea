/*
 * Builds the settings menu and handles its clicks. showMenu starts from the full item list,
 * removes entries that do not apply to the current profile and session, and binds the rest to the
 * SettingsActivity with two resolved colors. onItemSelected opens the activity that matches the
 * chosen item, and handles sign-out itself. The view passed in must be a SettingsActivity, because
 * both methods cast it.
 */
package app.flow;

import android.content.Context;
import android.os.Bundle;

import com.jalmevel.android.client.standard.R;
import com.jalmevel.android.client.standard.view.activity.AboutUsActivity;
import com.jalmevel.android.client.standard.view.activity.ChangeLanguageActivity;
import com.jalmevel.android.client.standard.view.activity.ChangePasswordActivity;
import com.jalmevel.android.client.standard.view.activity.ChangePinActivity;
import com.jalmevel.android.client.standard.view.activity.ChangeServerActivity;
import com.jalmevel.android.client.standard.view.activity.InitialActivity;
import com.jalmevel.android.client.standard.view.activity.PrivacyPolicyActivity;
import com.jalmevel.android.client.standard.view.activity.ProfileActivity;
import com.jalmevel.android.client.standard.view.activity.SettingsActivity;
import com.jalmevel.android.client.standard.view.activity.TermsOfUseActivity;

import java.util.ArrayList;

import app.config.LocationProfile;
import app.config.Session;
import app.config.SessionFactory;
import app.list.ItemActionHandler;
import app.push.PushApplication;
import app.navigation.ActivityIntentBuilder;
import app.settings.SettingsProvider;
import settings.SettingsItem;
import app.compat.ColorResolver;
import app.util.StringChecks;
import app.screen.SettingsView;

/**
 * Class implements click actions on Settings Activity
 */
public final class ActionHandlerImpl implements ItemActionHandler {

	private final LocationProfile preferences;
	private final Session user;
	private SettingsView settingsView;
	private Context context;
	private int textColor;
	private int highlightColor;
	
	public ActionHandlerImpl(SettingsView settingsView, Context context ) {
		this.settingsView = settingsView;
		this.context = context;
		// Session, profile and both colors are resolved once here and reused on every showMenu
		// call.
		this.user = SessionFactory.createSession(context);
		this.preferences = SettingsProvider.get(context);
		this.textColor = ColorResolver.getColor(context, R.color.btn_signup_green);
		this.highlightColor = ColorResolver.getColor(context,R.color.color_broun_border);
	}
	
	/**
	 * Checks is user signed in
	 *
	 * @return - true if user is signed in
	 *           false if user is signed out
	 */
	public final boolean isSignedIn() {
		return preferences.isReady();
	}

	/**
	 * Shows menu items depending on user information
	 */
	@Override
	public final void showMenu() {
		ArrayList<SettingsItem> settingsItemList = SettingsItem.getItems();

		LocationProfile vp = preferences;

		// A profile that is not ready counts as signed out, so the account-only items are hidden:
		// edit profile, password, PIN and sign-out.
		if (!vp.isReady()) {
			settingsItemList.remove( SettingsItem.EDIT_PROFILE );
			settingsItemList.remove( SettingsItem.CHANGE_PASSWORD );
			settingsItemList.remove( SettingsItem.CHANGE_PIN );
			settingsItemList.remove( SettingsItem.SIGN_OUT );
		} else {
			// When signed in, the PIN item shows only if the profile requires a PIN.
			if (!vp.isRequirePin()) {
				settingsItemList.remove( SettingsItem.CHANGE_PIN );
			}
			// Any non-empty user status hides the password item.
			if (!StringChecks.isEmpty(user.getStatus())) {
				settingsItemList.remove( SettingsItem.CHANGE_PASSWORD );
			}
		}
		// The language item needs at least two languages. For example, a profile with one language
		// loses it, and one with two keeps it.
		if (vp.getLanguages().size()<2){
			settingsItemList.remove( SettingsItem.CHANGE_LANGUAGE );
		}
		// The server item is hidden when no registry endpoint is configured.
		if (StringChecks.isEmpty(vp.getRegistryEndpoint())) {
			settingsItemList.remove(SettingsItem.CHANGE_SERVER);

		}

		((SettingsActivity) settingsView).bindSettings( settingsItemList, this, textColor,highlightColor );

	}

	/**
	 * Handles Click Action
	 * @param item - SettingsItem
	 */
	@Override
	public final void onItemSelected(SettingsItem item) {
		// A null selection is ignored.
		if ( item == null ) {
			return;
		}
		// This cast throws ClassCastException if the view is not a SettingsActivity.
		SettingsActivity settingsActivity = (SettingsActivity )settingsView;
		// Items without a case here do nothing.
		switch ( item ) {
			case EDIT_PROFILE:
				settingsActivity.openScreen( ProfileActivity.class );
				break;
			case CHANGE_PASSWORD:
				settingsActivity.openScreen( ChangePasswordActivity.class );
				break;
			case CHANGE_PIN:
				settingsActivity.openScreen( ChangePinActivity.class );
				break;
			case CHANGE_SERVER:
				settingsActivity.openScreen( ChangeServerActivity.class );
				break;
			case CHANGE_LANGUAGE:
				settingsActivity.openScreen( ChangeLanguageActivity.class );
				break;
			case ABOUT_US:
				settingsActivity.openScreen( AboutUsActivity.class );
				break;
            case TERMS_OF_USE:
                settingsActivity.openScreen( TermsOfUseActivity.class );
                break;
			case PRIVACY_POLICY:
				settingsActivity.openScreen( PrivacyPolicyActivity.class );
				break;
			case SIGN_OUT:
				// A failure while dismissing notifications is only printed, so sign-out still goes
				// on.
				try {
					PushApplication.dismissAllNotifications(context, true);
				} catch (Exception e) {
					e.printStackTrace();
				}

				// Sign-out restarts InitialActivity with the first-launch flag false and request
				// code 3, without clearing the task.
				Bundle extras = new Bundle();
				extras.putBoolean( "EXTRA_TAG_FIRST_LAUNCH", false );
				ActivityIntentBuilder activityIntentBuilder = new ActivityIntentBuilder(settingsActivity, InitialActivity.class);
				activityIntentBuilder.setRequestCode(3);
				activityIntentBuilder.setExtras(extras);
				activityIntentBuilder.setClearTask(false);
				activityIntentBuilder.start();
				break;
		}
	}
}
