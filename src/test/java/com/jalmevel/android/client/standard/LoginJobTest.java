/*
 * Signs in through LoginStandardActivity against the local backend and checks the outcome in the
 * stored settings and session, the toast, the field error and the activity's result. submit builds
 * the screen with a plain intent, types both fields, clicks and settles. The server is closed
 * before the asserts run, so they read only what the app stored while it was up. The
 * wrong-password test expects the screen to stay open, with its button enabled for another try.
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
import android.widget.EditText;

import app.config.Session;
import app.config.SessionFactory;
import app.settings.SettingsProvider;

import com.jalmevel.android.client.standard.view.activity.LoginStandardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The sign-in job: the login screen, opened as the home screen opens it, sends the typed e-mail and
 * password to the backend stand-in; a good pair signs the customer in and closes the screen with
 * RESULT_OK, a wrong one marks the e-mail field and signs no one in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LoginJobTest {

    @Test
    public void signsInWithTheSeedAccountAndClosesWithOk() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        LoginStandardActivity activity;
        try (AutoCloseable server = AppLauncher.startBackend()) {
            activity = submit(context, "anna@example.com", "secret1");
        }

        // isArchived is true after a good sign-in here, and the wrong-password test expects it to
        // stay false.
        assertTrue(SettingsProvider.get(context).isArchived());
        Session session = SessionFactory.createSession(context);
        assertEquals("anna@example.com", session.getSource());
        assertEquals("Anna Berger", session.getName());
        assertEquals(activity.getString(R.string.message_success_login), ShadowToast.getTextOfLatestToast());
        // getResultCode reads what the activity passed to setResult, and isFinishing shows it also
        // called finish.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wrongPasswordMarksTheEmailFieldAndSignsNoOneIn() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        LoginStandardActivity activity;
        try (AutoCloseable server = AppLauncher.startBackend()) {
            activity = submit(context, "anna@example.com", "wrong-password");
        }

        EditText email = activity.findViewById(R.id.email);
        // String.valueOf turns a missing error into "null", which fails the comparison rather than
        // throwing.
        assertEquals(activity.getString(R.string.failed_user_email), String.valueOf(email.getError()));
        assertFalse(SettingsProvider.get(context).isArchived());
        // With no one signed in, the session built from stored settings has no source.
        assertNull(SessionFactory.createSession(context).getSource());
        assertTrue(activity.findViewById(R.id.email_sign_in_button).isEnabled());
        assertFalse(activity.isFinishing());
    }

    /** Opens the login screen as VideoFragment does, types both fields, presses the button, settles. */
    static LoginStandardActivity submit(Context context, String email, String password) throws Exception {
        Intent intent = new Intent(context, LoginStandardActivity.class);
        LoginStandardActivity activity = Robolectric.buildActivity(LoginStandardActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.email)).setText(email);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        activity.findViewById(R.id.email_sign_in_button).performClick();
        // settle lets the backend call and its callbacks finish, so the caller sees the final
        // state of the screen and the stores.
        AppLauncher.settle();
        return activity;
    }
}
