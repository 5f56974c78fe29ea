/*
 * Launches the promo flavour through AppLauncher and checks what the intro leads to. The four
 * intro buttons each start one screen, start-up posts an analytics event to the local backend, and
 * a signed-in start still reaches the home screen when https points at a proxy that cannot be
 * reached. Only the last test changes JVM-wide system properties, and it removes them in a finally
 * block.
 */
package com.jalmevel.android.client.standard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.jalmevel.android.client.standard.view.activity.FacebookLoginActivity;
import com.jalmevel.android.client.standard.view.activity.InitialActivity;
import com.jalmevel.android.client.standard.view.activity.LoginStandardActivity;
import com.jalmevel.android.client.standard.view.activity.NavigationActivity;
import com.jalmevel.android.client.standard.view.activity.RegisterActivity;
import com.jalmevel.android.client.standard.view.activity.ResetPasswordActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The intro screen of the promo flavour (run with -Dflavour=promo), which the launcher opens, and the
 * start-up behind it with the newer-version check on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class IntroPromoJobTest {

    @Test
    public void theIntroButtonsOpenLoginRegisterResetPasswordAndFacebookLogin() throws Exception {
        List<Class<?>> opened = new ArrayList<>();
        // This is declared outside the loop so the assert after it sees the intent from the last
        // button, the Facebook login one.
        Intent started = null;
        try (AutoCloseable server = AppLauncher.startBackend()) {
            Activity intro = AppLauncher.launch(activity -> { }).get(0);
            for (int button : new int[] {R.id.loginButton, R.id.registerButton, R.id.resetPasswordButton, R.id.facebookLoginButton}) {
                intro.findViewById(button).performClick();
                // Each click starts one activity, and taking the next started intent pairs it with
                // the button just clicked.
                started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                Class<? extends Activity> type = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
                opened.add(Robolectric.buildActivity(type, started).setup().get().getClass());
            }
        }

        assertEquals(Arrays.asList(LoginStandardActivity.class, RegisterActivity.class, ResetPasswordActivity.class,
                FacebookLoginActivity.class), opened);
        // Only the last intent is checked for IsRegister. A missing extra reads as false and fails
        // the assert.
        assertTrue(started.getBooleanExtra("IsRegister", false));
    }

    /** Job 56: the start reports itself to analytics, which the stand-in takes in Mixpanel's place. */
    @Test
    public void theStartPostsItsAnalyticsEvent() throws Exception {
        try (AutoCloseable server = AppLauncher.startBackend()) {
            AppLauncher.launch(activity -> { });
            // Advancing the main looper's clock by 61 seconds runs every task posted within that
            // span, so a delayed analytics post is sent before the backend's store is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
            AppLauncher.settle();
            // AppLauncher.field reads the backend's recorded analytics posts by reflection.
            // String.valueOf turns a null into "null", so the assert message still prints.
            String posts = String.valueOf(AppLauncher.field(AppLauncher.field(server, "store"), "analytics"));
            assertTrue(posts, posts.contains("\"event\":\"App. starting\""));
        }
    }

    /**
     * Job 5: with the check on (the promo settings) and the store page out of reach (https goes to a
     * proxy where nothing listens), a signed-in customer's start goes on from the intro to the home
     * screen, and the failed check leaves no failure notice on the intro.
     */
    @Test
    public void startUpReachesTheHomeScreenWithTheVersionCheckOnAndTheStoreOutOfReach() throws Exception {
        // System properties are JVM-wide, so they are set before start-up and cleared in finally,
        // whether the test passes or throws, leaving other tests' https traffic untouched.
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", "9");
        List<String> texts = new ArrayList<>();
        List<Activity> screens;
        try (AutoCloseable server = AppLauncher.startBackend()) {
            // openHome signs the seed customer in first, so the second launch starts with a
            // signed-in customer and can go on past the intro.
            HomePromoJobTest.openHome();
            // The callback records each opened screen's text through describe, so texts and
            // screens share indices.
            screens = AppLauncher.launch(activity -> texts.add(AppLauncher.describe(activity)));
        } finally {
            System.clearProperty("https.proxyHost");
            System.clearProperty("https.proxyPort");
        }

        assertEquals(InitialActivity.class, screens.get(0).getClass());
        assertEquals(NavigationActivity.class, screens.get(1).getClass());
        // texts.get(0) is the intro's text, and passing it as the message prints it if the notice
        // is found.
        assertFalse(texts.get(0), texts.get(0).contains("The last operation failed."));
    }
}
