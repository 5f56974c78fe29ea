package com.jalmevel.android.client.standard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;

import app.config.SessionFactory;
import app.settings.SettingsProvider;

import com.jalmevel.android.client.standard.view.activity.FacebookLoginActivity;
import com.jalmevel.android.client.standard.view.activity.LoginActivity;
import com.jalmevel.android.client.standard.view.activity.NavigationActivity;
import com.jalmevel.android.client.standard.view.activity.ProfileActivity;
import com.jalmevel.android.client.standard.view.activity.RegisterActivity;
import com.jalmevel.android.client.standard.view.activity.TermsOfUseActivity;

import facebook.FacebookSignIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Logging in and registering with Facebook: the app's Facebook screen opens the SDK's login, the
 * person signs in on Facebook's dialog (stubs/host/facebook/FacebookSignIn), the app reads the Graph
 * "me" answer and asks the backend stand-in whether the Facebook account has a customer. Anna's
 * account is linked by her e-mail and signed in; a new person registers through the prefilled
 * profile form; refusing the e-mail permission stops the login.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FacebookLoginJobTest {

    @Test
    public void logsTheLinkedCustomerInAndGoesToTheNavigationScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        try (AutoCloseable server = AppLauncher.startBackend()) {
            // Reaches the Facebook screen through the signed-out navigation and login screens.
            Activity facebook = fromLoginScreen();
            FacebookSignIn.signIn(facebook, "anna@example.com", "fb-secret1");
            AppLauncher.settle();

            // The next started intent must name the navigation screen, showing the Facebook screen
            // moved on instead of staying.
            assertEquals(NavigationActivity.class.getName(), RegistrationJobTest.next().getComponent().getClassName());
            assertTrue(facebook.isFinishing());
            assertEquals(facebook.getString(R.string.message_success_login), ShadowToast.getTextOfLatestToast());
            // isArchived is true after this linked login and stays false after the refused one
            // below.
            assertTrue(SettingsProvider.get(context).isArchived());
            assertEquals("anna@example.com", SessionFactory.createSession(context).getSource());
            assertEquals("Anna Berger", SessionFactory.createSession(context).getName());
        }
    }

    @Test
    public void refusedEmailPermissionEndsTheLoginSignedOut() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        try (AutoCloseable server = AppLauncher.startBackend()) {
            Activity facebook = fromLoginScreen();
            // The extra "email" argument is what this test uses for the refused e-mail permission;
            // the account is otherwise the same as in the linked login.
            FacebookSignIn.signIn(facebook, "anna@example.com", "fb-secret1", "email");
            AppLauncher.settle();

            assertEquals(facebook.getString(R.string.error_email_permission_required), ShadowToast.getTextOfLatestToast());
            assertTrue(facebook.isFinishing());
            assertFalse(SettingsProvider.get(context).isArchived());
        }
    }

    @Test
    public void registersANewPersonThroughThePrefilledProfileForm() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        try (AutoCloseable server = AppLauncher.startBackend()) {
            // get(1) is the second screen launch followed; the test relies on it being the
            // navigation screen.
            Activity navigation = AppLauncher.launch(activity -> { }).get(1);
            navigation.findViewById(R.id.activity_navigation_continue_registration_button).performClick();
            // Each screen is built from the intent the screen before it started, so the chain
            // breaks if one of them stops starting the next.
            Activity terms = Robolectric.buildActivity(TermsOfUseActivity.class, RegistrationJobTest.next()).setup().get();
            terms.findViewById(R.id.button_accept).performClick();
            Activity register = Robolectric.buildActivity(RegisterActivity.class, RegistrationJobTest.next()).setup().get();
            register.findViewById(R.id.btn_register_facebook).performClick();
            Activity facebook = Robolectric.buildActivity(FacebookLoginActivity.class, RegistrationJobTest.next()).setup().get();
            FacebookSignIn.signIn(facebook, "felix@example.com", "fb-secret2");
            AppLauncher.settle();

            // The profile form follows the Facebook screen because this account has no customer
            // yet; settle lets the form fill its fields.
            Activity form = Robolectric.buildActivity(ProfileActivity.class, RegistrationJobTest.next()).setup().get();
            AppLauncher.settle();
            EditText email = form.findViewById(R.id.emailInput);
            assertEquals("felix@example.com", email.getText().toString());
            // The e-mail field is disabled, so the address taken from Facebook is kept as given.
            assertFalse(email.isEnabled());
            assertEquals("Felix Novak", ((EditText) form.findViewById(R.id.nameInput)).getText().toString());
            // Clicking scanButton sends the form; after settling, the navigation screen must be
            // the next started activity.
            form.findViewById(R.id.scanButton).performClick();
            AppLauncher.settle();

            assertEquals(NavigationActivity.class.getName(), RegistrationJobTest.next().getComponent().getClassName());
            assertTrue(SettingsProvider.get(context).isArchived());
            assertEquals("felix@example.com", SessionFactory.createSession(context).getSource());
            assertEquals("Felix Novak", SessionFactory.createSession(context).getName());
        }
    }

    /** The app's Facebook screen, as the login screen's Facebook button opens it from the signed-out navigation screen. */
    private static Activity fromLoginScreen() throws Exception {
        Activity navigation = AppLauncher.launch(activity -> { }).get(1);
        // On the signed-out navigation screen this button starts the login screen built next.
        navigation.findViewById(R.id.activity_navigation_retry_button).performClick();
        Activity login = Robolectric.buildActivity(LoginActivity.class, RegistrationJobTest.next()).setup().get();
        login.findViewById(R.id.facebookLogin).performClick();
        return Robolectric.buildActivity(FacebookLoginActivity.class, RegistrationJobTest.next()).setup().get();
    }
}
