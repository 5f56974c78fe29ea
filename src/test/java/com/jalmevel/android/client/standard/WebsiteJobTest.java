package com.jalmevel.android.client.standard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jalmevel.android.client.standard.view.activity.NavigationActivity;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The operator's website job: the navigation screen's footer link, shown by the shipped settings,
 * opens the operator's web page (the backend stand-in's) in a viewer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WebsiteJobTest {

    @Test
    public void footerLinkOpensTheOperatorsPage() throws Exception {
        try (AutoCloseable server = AppLauncher.startBackend()) {
            Activity navigation = null;
            for (Activity screen : AppLauncher.launch(activity -> { })) {
                navigation = screen instanceof NavigationActivity ? screen : navigation;
            }
            View footer = navigation.findViewById(R.id.activity_navigation_go_to_website_text_view_container);
            // The footer is asserted shown before the click because performClick runs the click
            // listener even on a hidden view.
            assertTrue(footer.isShown());
            footer.performClick();

            // Robolectric records the VIEW intent instead of opening a browser, so the intent is
            // read back here.
            Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals("http://127.0.0.1:18765/web/", view.getDataString());
            try (InputStream page = new URL(view.getDataString()).openStream()) {
                assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("Stand-in web portal"));
            }
        }
    }
}
