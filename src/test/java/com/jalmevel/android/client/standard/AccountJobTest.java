/*
 * Drives account flows through real activities under Robolectric against a backend started by
 * AppLauncher.startBackend; each test holds it in try-with-resources, so it closes after the test.
 * Every screen change follows one pattern: a click makes the app start an activity,
 * RegistrationJobTest.next returns that intent, and open builds and sets up the activity from it.
 * AppLauncher.settle lets pending work finish before asserts. The backend's state is read by
 * reflection: store and customer reach its store object, and field reads private fields such as
 * outbox, tokens and a customer's password or pin.
 */
package com.jalmevel.android.client.standard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.config.SessionFactory;
import app.settings.SettingsProvider;

import com.google.android.material.textfield.TextInputLayout;
import com.jalmevel.android.client.standard.view.activity.InitialActivity;
import com.jalmevel.android.client.standard.view.activity.NavigationActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The account jobs, each from the screen the app opens it from: resetting a forgotten password (from
 * the login screen), changing the password and the PIN and signing out (from the settings list),
 * confirming the e-mail of a new customer (on the navigation screen) and the silent re-login when
 * the access token has expired. Each reads what the screens show and the backend stand-in's store.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AccountJobTest {

    @Test
    public void resetRefusesAnUnknownAddressAndSendsTheLinkToAKnownOne() throws Exception {
        try (AutoCloseable server = AppLauncher.startBackend()) {
            // The test uses the activity at index 1 of what launch returns as the navigation
            // screen.
            Activity navigation = AppLauncher.launch(activity -> { }).get(1);
            // The retry button starts the login screen, which open then builds; the e-mail login
            // button on it leads on to the reset screen.
            navigation.findViewById(R.id.activity_navigation_retry_button).performClick();
            Activity login = open();
            login.findViewById(R.id.emailLogin).performClick();
            Activity reset = open();

            ((EditText) reset.findViewById(R.id.reset_email)).setText("nobody@example.com");
            reset.findViewById(R.id.reset_submit).performClick();
            // settle lets the reset request get its answer before anything is asserted.
            AppLauncher.settle();
            EditText email = reset.findViewById(R.id.reset_email);
            // An address the backend does not know shows as an error on the field, the screen
            // stays open, and no mail reaches the outbox.
            assertEquals(reset.getString(R.string.error_invalid_email), String.valueOf(email.getError()));
            assertFalse(reset.isFinishing());
            assertTrue(((List<?>) field(store(server), "outbox")).isEmpty());

            ((EditText) reset.findViewById(R.id.reset_email)).setText("anna@example.com");
            reset.findViewById(R.id.reset_submit).performClick();
            AppLauncher.settle();
            // A known address gives a toast and closes the screen.
            assertEquals(reset.getString(R.string.message_link_sent), ShadowToast.getTextOfLatestToast());
            assertTrue(reset.isFinishing());
            // Outbox entries render a "to=" part with the recipient, which is how the test finds
            // the mail.
            assertTrue(String.valueOf(field(store(server), "outbox")).contains("to=anna@example.com"));
        }
    }

    @Test
    public void changesThePasswordAfterCheckingTheCurrentOne() throws Exception {
        try (AutoCloseable server = AppLauncher.startBackend()) {
            // setting opens the settings list and then the change-password row; settle lets that
            // screen finish loading before its fields are filled.
            Activity change = setting(signedIn(), R.string.settings_item_change_password);
            AppLauncher.settle();
            ((EditText) change.findViewById(R.id.oldPasswordInput)).setText("secret1");
            ((EditText) change.findViewById(R.id.newPasswordInput)).setText("newsecret");
            ((EditText) change.findViewById(R.id.confirmPasswordInput)).setText("newsecret");
            change.findViewById(R.id.submitButton).performClick();
            AppLauncher.settle();

            // The new password is read from the backend's customer record, which proves the
            // request went through and not just that the screen closed.
            assertEquals("newsecret", field(customer(server, "anna@example.com"), "password"));
            assertTrue(change.isFinishing());
        }
    }

    @Test
    public void changePinRefusesAnEmptyPinAndSavesANewOne() throws Exception {
        try (AutoCloseable server = AppLauncher.startBackend()) {
            Activity change = setting(signedIn(), R.string.settings_item_change_pin);
            // The screen shows the customer's current PIN in its message.
            assertTrue(((TextView) change.findViewById(R.id.change_pin_message)).getText().toString().contains("1234"));

            // Confirming with an empty field must only raise a toast and leave the stored PIN as
            // it was.
            change.findViewById(R.id.change_pin_confirm).performClick();
            AppLauncher.settle();
            assertEquals(change.getString(R.string.error_empty_pin), ShadowToast.getTextOfLatestToast());
            assertEquals("1234", field(customer(server, "anna@example.com"), "pin"));

            ((EditText) change.findViewById(R.id.change_pin_value)).setText("9876");
            change.findViewById(R.id.change_pin_confirm).performClick();
            AppLauncher.settle();
            assertEquals("9876", field(customer(server, "anna@example.com"), "pin"));
            assertTrue(change.isFinishing());
        }
    }

    @Test
    public void signOutEndsTheSessionAndRestartsTheApp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        try (AutoCloseable server = AppLauncher.startBackend()) {
            // Title 0 stops at the settings list itself, so the test can click the sign-out row.
            Activity settings = setting(signedIn(), 0);
            // Signing in left exactly one access token on the backend, and signing out must remove
            // it.
            assertEquals(1, ((Map<?, ?>) field(store(server), "tokens")).size());
            row(settings, R.string.settings_item_sign_out).performClick();
            AppLauncher.settle();

            // After sign-out the app starts again at InitialActivity, the settings are no longer
            // archived, and the session has no source.
            assertEquals(InitialActivity.class.getName(), RegistrationJobTest.next().getComponent().getClassName());
            assertFalse(SettingsProvider.get(context).isArchived());
            assertNull(SessionFactory.createSession(context).getSource());
            assertTrue(((Map<?, ?>) field(store(server), "tokens")).isEmpty());
        }
    }

    @Test
    public void unconfirmedCustomerResendsTheLinkAndChangesTheAddress() throws Exception {
        try (AutoCloseable server = AppLauncher.startBackend()) {
            // A new customer is registered through the registration form helpers, which leaves
            // them unconfirmed.
            Activity form = RegistrationJobTest.registrationForm();
            RegistrationJobTest.fill(form, "carla@example.com", "Carla Weiss", "secret22");
            form.findViewById(R.id.scanButton).performClick();
            AppLauncher.settle();
            Activity navigation = open();
            AppLauncher.settle();
            // An unconfirmed customer sees the confirm container on the navigation screen, and
            // registration has already put one mail in the outbox.
            assertEquals(View.VISIBLE, navigation.findViewById(R.id.navigation_confirm_container).getVisibility());
            List<?> outbox = (List<?>) field(store(server), "outbox");
            assertEquals(1, outbox.size());

            // The call-to-action resends the link to the current address, which makes a second
            // mail.
            navigation.findViewById(R.id.navigation_confirm_cta).performClick();
            AppLauncher.settle();
            assertEquals(2, outbox.size());
            assertTrue(String.valueOf(outbox.get(1)).contains("to=carla@example.com"));

            TextView state = navigation.findViewById(R.id.navigation_confirm_error);
            assertEquals(navigation.getString(R.string.message_status_unconfirmed), state.getText().toString());
            EditText address = navigation.findViewById(R.id.navigation_confirm_email);
            assertTrue(state.isShown() && !address.isShown());
            View send = navigation.findViewById(R.id.navigation_confirm_submit);
            // The first click on submit only swaps the status text for the address field and sends
            // nothing.
            send.performClick();
            assertTrue(send.isShown() && address.isShown() && !state.isShown());
            address.setText("mira.k@");
            // An incomplete address is refused on the device with an error on the field's layout,
            // before any settle.
            send.performClick();
            assertEquals(navigation.getString(R.string.message_account_link_failure),
                    String.valueOf(((TextInputLayout) navigation.findViewById(R.id.navigation_confirm_email_layout)).getError()));

            address.setText("mira.k@example.com");
            send.performClick();
            AppLauncher.settle();
            assertTrue(String.valueOf(outbox.get(2)).contains("to=mira.k@example.com"));
            // The changed address becomes the customer's e-mail on the backend, and the customer
            // is still unconfirmed.
            assertEquals(Boolean.FALSE, field(customer(server, "mira.k@example.com"), "confirmed"));
        }
    }

    @Test
    public void twoRequestsRefusedForAnExpiredTokenBothLogInAgainSilently() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        try (AutoCloseable server = AppLauncher.startBackend()) {
            Activity navigation = signedIn();
            // The server forgets every access token, as when they expire.
            Map<?, ?> tokens = (Map<?, ?>) field(store(server), "tokens");
            tokens.clear();
            // Opening the history sends requests that the backend refuses; the app must log in
            // again without the please-login-again toast and without starting another screen.
            navigation.findViewById(R.id.activity_navigation_transaction_history_button).performClick();
            Activity history = open();
            AppLauncher.settle();

            assertTrue(SettingsProvider.get(context).isArchived());
            assertEquals("anna@example.com", SessionFactory.createSession(context).getSource());
            assertFalse(context.getString(R.string.please_login_again).equals(ShadowToast.getTextOfLatestToast()));
            assertNull(RegistrationJobTest.next());
            // Two tokens now exist, one for each refused request that logged in again.
            assertEquals(2, tokens.size());
            RecyclerView list = history.findViewById(R.id.recycler_view);
            // The history list has rows, so the retried requests got their answers.
            assertTrue(list.getAdapter().getItemCount() > 0);
        }
    }

    /** Signs the seed customer in on the login screen, as LoginJobTest does, and launches the app to its navigation screen. */
    static Activity signedIn() throws Exception {
        // submit signs the customer in on the login screen; the app is then launched, and its
        // activity at index 1 must be the navigation screen.
        LoginJobTest.submit(RuntimeEnvironment.getApplication(), "anna@example.com", "secret1");
        Activity navigation = AppLauncher.launch(activity -> { }).get(1);
        assertTrue(navigation instanceof NavigationActivity);
        return navigation;
    }

    /** Opens the settings list from the navigation screen and, unless 0, the row with this title. */
    static Activity setting(Activity navigation, int title) throws Exception {
        navigation.findViewById(R.id.activity_navigation_settings_button).performClick();
        Activity settings = open();
        if (title == 0) {
            return settings;
        }
        row(settings, title).performClick();
        return open();
    }

    /** The settings row showing this title, scrolled into view. */
    static View row(Activity settings, int title) {
        // Each position is scrolled to and the main looper idled, so that
        // findViewHolderForAdapterPosition finds a laid-out holder instead of null.
        RecyclerView list = settings.findViewById(R.id.settings_stripe_list);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (settings.getString(title).equals(((TextView) row.findViewById(R.id.settings_row_label)).getText().toString())) {
                return row;
            }
        }
        // If no row shows the title, the test fails with that title in the message.
        throw new AssertionError("no row " + settings.getString(title));
    }

    /** The activity the app started last, built as the system would start it. */
    static Activity open() throws Exception {
        Intent intent = RegistrationJobTest.next();
        // The class is loaded by name from the last intent and built with that intent, and setup
        // drives it to a resumed, visible state.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    /** The backend stand-in's store. */
    static Object store(AutoCloseable server) throws Exception {
        return field(server, "store");
    }

    /** The stand-in's customer with this e-mail. */
    static Object customer(AutoCloseable server, String email) throws Exception {
        Object store = store(server);
        // customerByEmail is declared on the store's class and called by reflection after
        // setAccessible, so it can be reached even when it is private.
        Method find = store.getClass().getDeclaredMethod("customerByEmail", String.class);
        find.setAccessible(true);
        return find.invoke(store, email);
    }

    /** A field of owner, declared by its class or a superclass. */
    static Object field(Object owner, String name) throws Exception {
        Class<?> type = owner.getClass();
        // The loop climbs the class chain until some class declares the name; if none does,
        // getSuperclass reaches null and the next pass throws a NullPointerException.
        while (java.util.Arrays.stream(type.getDeclaredFields()).noneMatch(f -> f.getName().equals(name))) {
            type = type.getSuperclass();
        }
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        // The live object is returned, not a copy of its contents, so later changes to a list or
        // map show up through it.
        return field.get(owner);
    }
}
