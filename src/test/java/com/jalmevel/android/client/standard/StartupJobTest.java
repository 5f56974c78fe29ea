/*
 * One test launches the app through AppLauncher.launch, whose callback records each screen's
 * fragments and its text, then closes the backend before asserting anything. Every check after the
 * try block therefore reads only what the app kept on the device during start-up, not a fresh
 * answer from the backend.
 */
package com.jalmevel.android.client.standard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.category.CategoryManager;
import app.settings.SettingsProvider;
import app.ui2.NavigationFragment;
import app.ui2.SettingsSyncer;

import com.jalmevel.android.client.standard.view.activity.InitialActivity;
import com.jalmevel.android.client.standard.view.activity.NavigationActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The start-up job: from the manifest's launcher, through the splash that chooses the server and
 * loads its settings, date format and categories from the backend stand-in, to the navigation screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartupJobTest {

    @Test
    public void startsThroughTheSplashToTheNavigationScreenWithWhatTheServerGave() throws Exception {
        // Both lists fill in launch order: fragments holds all fragments of every screen in one
        // flat list, and texts holds one entry per screen.
        List<String> fragments = new ArrayList<>();
        List<String> texts = new ArrayList<>();
        List<Activity> screens;
        try (AutoCloseable server = AppLauncher.startBackend()) {
            screens = AppLauncher.launch(activity -> {
                for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                    fragments.add(fragment.getClass().getName());
                }
                texts.add(AppLauncher.describe(activity));
            });
        }

        // Screen 0 must be the splash and screen 1 the navigation screen.
        assertEquals(InitialActivity.class, screens.get(0).getClass());
        // The first fragment recorded belongs to the splash, so the settings syncer is attached
        // there.
        assertEquals(SettingsSyncer.class.getName(), fragments.get(0));
        assertEquals(NavigationActivity.class, screens.get(1).getClass());
        assertTrue(fragments.contains(NavigationFragment.class.getName()));
        // texts.get(1) is the navigation screen's text, passed as the message so that a failure
        // prints it.
        assertTrue(texts.get(1), texts.get(1).contains("Venues") && texts.get(1).contains("Log in"));

        Context context = RuntimeEnvironment.getApplication();
        assertEquals("http://127.0.0.1:18765/", SettingsProvider.get(context).getServerBaseUrl().toString());
        // The date format is read from the app's shared preferences; the null default makes the
        // assertion fail if it was never stored.
        assertEquals("yyyy-MM-dd'T'HH:mm:ss",
                context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE).getString("DEFAULT_DATE_FORMAT", null));
        // A new CategoryManager reads the categories kept on the device, here for English, which
        // shows that start-up stored them.
        assertFalse(new CategoryManager(context).mapByName("en").isEmpty());
    }
}
