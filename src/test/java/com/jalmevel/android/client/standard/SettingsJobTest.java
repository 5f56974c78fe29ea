/*
 * Two tests open the settings list from the navigation screen of an app launched against the
 * backend, and follow the intent each row starts. Rows are reached through row(), which scrolls
 * and idles the main looper so the RecyclerView binds a holder. labels() builds on row(), and
 * pickLanguage() uses labels() to find a row by its shown text, which changes with the language.
 * openSettings() sets the navigation field, and the language test reads that field later, so
 * openSettings must run first in each test. Info pages are checked by their heading, which is read
 * from the asset file the WebView was told to load.
 */
package com.jalmevel.android.client.standard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalmevel.android.client.standard.view.activity.AboutUsActivity;
import com.jalmevel.android.client.standard.view.activity.ChangeLanguageActivity;
import com.jalmevel.android.client.standard.view.activity.ChangePasswordActivity;
import com.jalmevel.android.client.standard.view.activity.ChangePinActivity;
import com.jalmevel.android.client.standard.view.activity.ChangeServerActivity;
import com.jalmevel.android.client.standard.view.activity.InitialActivity;
import com.jalmevel.android.client.standard.view.activity.NavigationActivity;
import com.jalmevel.android.client.standard.view.activity.PrivacyPolicyActivity;
import com.jalmevel.android.client.standard.view.activity.ProfileActivity;
import com.jalmevel.android.client.standard.view.activity.SettingsActivity;
import com.jalmevel.android.client.standard.view.activity.TermsOfUseActivity;
import com.jalmevel.android.client.standard.view.activity.VenuesActivity;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The settings jobs, from the navigation screen's Settings button: each row of the settings list
 * opens its screen, the about, terms and privacy screens load their pages, and a new language
 * brings the categories from the backend stand-in and the labels in that language, and English again
 * brings English screens back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SettingsJobTest {
    /**
     * Navigation screen of the latest launch, kept so the language test can reach its Venues
     * button after openSettings.
     */
    private Activity navigation;

    @Test
    public void eachRowOpensItsScreenAndTheInfoPagesLoad() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        try (AutoCloseable server = AppLauncher.startBackend()) {
            // The login happens before the launch, so the app starts signed in.
            LoginJobTest.submit(context, "anna@example.com", "secret1");
            SettingsActivity settings = openSettings().get();
            // A LinkedHashMap keeps the rows' order, so the assertion checks order as well as
            // targets; a repeated label would overwrite its earlier entry.
            Map<String, Intent> opened = new LinkedHashMap<>();
            RecyclerView rows = settings.findViewById(R.id.settings_stripe_list);
            for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
                View row = row(rows, i);
                // Each click queues one started activity, and getNextStartedActivity takes it off
                // the queue, so the next row's intent is not confused with this one.
                row.performClick();
                opened.put(((TextView) row.findViewById(R.id.settings_row_label)).getText().toString(),
                        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            }
            List<String> screens = new ArrayList<>();
            // Only the label and the target class name are compared, not the intents' extras.
            opened.forEach((label, intent) -> screens.add(label + " " + intent.getComponent().getClassName()));
            assertEquals(Arrays.asList("Edit profile " + ProfileActivity.class.getName(),
                    "Change password " + ChangePasswordActivity.class.getName(),
                    "Change PIN " + ChangePinActivity.class.getName(), "Server " + ChangeServerActivity.class.getName(),
                    "Language " + ChangeLanguageActivity.class.getName(), "About us " + AboutUsActivity.class.getName(),
                    "Terms of use " + TermsOfUseActivity.class.getName(), "Privacy policy " + PrivacyPolicyActivity.class.getName(),
                    "Sign out " + InitialActivity.class.getName()), screens);

            // The info screens are built from the captured intents, so they open with whatever the
            // rows put in them.
            AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, opened.get("About us")).setup().get();
            assertEquals("ver. 1.0", ((TextView) about.findViewById(R.id.about_version)).getText().toString());
            assertEquals("About us", page(about.findViewById(R.id.about_content)));
            TermsOfUseActivity terms = Robolectric.buildActivity(TermsOfUseActivity.class, opened.get("Terms of use")).setup().get();
            assertEquals("Terms of use", page(terms.findViewById(R.id.webview)));
            // Opened from settings, the terms screen keeps its buttons hidden.
            assertFalse(terms.findViewById(R.id.terms_of_use_buttons).isShown());
            PrivacyPolicyActivity privacy = Robolectric.buildActivity(PrivacyPolicyActivity.class, opened.get("Privacy policy")).setup().get();
            assertEquals("Privacy policy", page(privacy.findViewById(R.id.privacy_webview)));
        }
    }

    @Test
    public void aNewLanguageBringsTheCategoriesAndLabelsInThatLanguageAndEnglishBringsThemBack() throws Exception {
        // This test does not sign in, so openSettings launches the app straight away.
        try (AutoCloseable server = AppLauncher.startBackend()) {
            ActivityController<SettingsActivity> settings = openSettings();
            // The row is "Language", the current value is "English", and position 1 is picked; the
            // categories asserted below are German.
            pickLanguage(settings, "Language", "English", 1);

            navigation.findViewById(R.id.activity_navigation_venues_button).performClick();
            // The app's services are bound before VenuesActivity is built from its intent, as
            // openVenue in VenueJobTest also does.
            AppLauncher.bindServices(RuntimeEnvironment.getApplication());
            VenuesActivity venues = Robolectric.buildActivity(VenuesActivity.class,
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
            AppLauncher.settle();
            Spinner categories = venues.findViewById(R.id.spinner_page_title);
            List<String> names = new ArrayList<>();
            for (int i = 0; i < categories.getCount(); i++) {
                names.add(String.valueOf(categories.getItemAtPosition(i)));
            }
            // Entry 0 is skipped, so only the category names from the backend are compared, and
            // they now come in German.
            assertEquals(Arrays.asList("Essen & Trinken", "Einkaufen"), names.subList(1, names.size()));

            // The row is now labelled "Sprache" and shows "Deutsch", which checks that settings
            // was rebuilt in German; position 0 returns to English.
            pickLanguage(settings, "Sprache", "Deutsch", 0);
            assertTrue(labels(settings.get()).contains("Language"));
            // The resources of the resumed settings screen carry the English locale again.
            assertEquals("en", settings.get().getResources().getConfiguration().getLocales().get(0).getLanguage());
        }
    }

    /**
     * Picks a language from the settings row of that label, as the user does, and comes back to the
     * settings list, which the app then rebuilds in the new language.
     */
    private static void pickLanguage(ActivityController<SettingsActivity> settings, String row, String current,
            int position) throws Exception {
        // The row is found by its shown label, so callers must pass the label in the current
        // language; a missing label gives indexOf -1, and row() then fails.
        row(settings.get().findViewById(R.id.settings_stripe_list), labels(settings.get()).indexOf(row)).performClick();
        // Settings is paused and stopped as if covered by the language screen, so restart() and
        // resume() later run the path that redraws it.
        settings.pause().stop();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ChangeLanguageActivity language = Robolectric.buildActivity(ChangeLanguageActivity.class, intent).setup().get();
        Spinner languages = language.findViewById(R.id.change_language_spinner);
        // The spinner must open on the current language before it is changed.
        assertEquals(current, languages.getSelectedItem().toString());
        languages.setSelection(position);
        language.findViewById(R.id.change_language_save).performClick();
        AppLauncher.settle();
        assertTrue(language.isFinishing());
        // Bringing settings back to the front is what shows the new language, and settle lets that
        // redraw finish.
        settings.restart().resume();
        AppLauncher.settle();
    }

    private static List<String> labels(SettingsActivity settings) {
        RecyclerView rows = settings.findViewById(R.id.settings_stripe_list);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            labels.add(((TextView) row(rows, i).findViewById(R.id.settings_row_label)).getText().toString());
        }
        return labels;
    }

    /** Starts the app and opens the settings list with the navigation screen's Settings button. */
    private ActivityController<SettingsActivity> openSettings() throws Exception {
        // Keeps the last NavigationActivity launched; if there is none, navigation keeps its old
        // value and may be null.
        for (Activity screen : AppLauncher.launch(activity -> { })) {
            navigation = screen instanceof NavigationActivity ? screen : navigation;
        }
        // The click only queues an intent. The activity is built from it and set up, and its
        // controller is returned so callers can drive its lifecycle.
        navigation.findViewById(R.id.activity_navigation_settings_button).performClick();
        return Robolectric.buildActivity(SettingsActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
    }

    private static View row(RecyclerView rows, int position) {
        rows.scrollToPosition(position);
        // Idling the main looper runs the layout the scroll asked for; without it the holder may
        // not exist yet and the lookup would give null.
        shadowOf(Looper.getMainLooper()).idle();
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The heading of the page a web view was given: an asset page, read as the web view would. */
    private static String page(WebView view) throws Exception {
        // The last loaded URL is an android_asset file URL, and stripping that prefix leaves the
        // asset path.
        String url = shadowOf(view).getLastLoadedUrl();
        try (InputStream asset = view.getContext().getAssets().open(url.replace("file:///android_asset/", ""))) {
            String html = new String(asset.readAllBytes(), StandardCharsets.UTF_8);
            // Takes the text between the first <h1> and </h1>, with +4 skipping the four
            // characters of the opening tag; a page without those tags makes indexOf return -1 and
            // substring throw.
            return html.substring(html.indexOf("<h1>") + 4, html.indexOf("</h1>"));
        }
    }
}
