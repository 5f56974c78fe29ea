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
import org.robolectric.annotation.Config;

/**
 * The settings jobs, from the navigation screen's Settings button: each row of the settings list
 * opens its screen, the about, terms and privacy screens load their pages, and a new language
 * brings the categories in that language from the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SettingsJobTest {
    private Activity navigation;

    @Test
    public void eachRowOpensItsScreenAndTheInfoPagesLoad() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        try (AutoCloseable server = AppLauncher.startBackend()) {
            LoginJobTest.submit(context, "anna@example.com", "secret1");
            SettingsActivity settings = openSettings();
            Map<String, Intent> opened = new LinkedHashMap<>();
            RecyclerView rows = settings.findViewById(R.id.settings_stripe_list);
            for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
                View row = row(rows, i);
                row.performClick();
                opened.put(((TextView) row.findViewById(R.id.settings_row_label)).getText().toString(),
                        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            }
            List<String> screens = new ArrayList<>();
            opened.forEach((label, intent) -> screens.add(label + " " + intent.getComponent().getClassName()));
            assertEquals(Arrays.asList("Edit profile " + ProfileActivity.class.getName(),
                    "Change password " + ChangePasswordActivity.class.getName(),
                    "Change PIN " + ChangePinActivity.class.getName(), "Server " + ChangeServerActivity.class.getName(),
                    "Language " + ChangeLanguageActivity.class.getName(), "About us " + AboutUsActivity.class.getName(),
                    "Terms of use " + TermsOfUseActivity.class.getName(), "Privacy policy " + PrivacyPolicyActivity.class.getName(),
                    "Sign out " + InitialActivity.class.getName()), screens);

            AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, opened.get("About us")).setup().get();
            assertEquals("ver. 1.0", ((TextView) about.findViewById(R.id.about_version)).getText().toString());
            assertEquals("About us", page(about.findViewById(R.id.about_content)));
            TermsOfUseActivity terms = Robolectric.buildActivity(TermsOfUseActivity.class, opened.get("Terms of use")).setup().get();
            assertEquals("Terms of use", page(terms.findViewById(R.id.webview)));
            assertFalse(terms.findViewById(R.id.terms_of_use_buttons).isShown());
            PrivacyPolicyActivity privacy = Robolectric.buildActivity(PrivacyPolicyActivity.class, opened.get("Privacy policy")).setup().get();
            assertEquals("Privacy policy", page(privacy.findViewById(R.id.privacy_webview)));
        }
    }

    @Test
    public void aNewLanguageBringsTheCategoriesInThatLanguage() throws Exception {
        try (AutoCloseable server = AppLauncher.startBackend()) {
            SettingsActivity settings = openSettings();
            RecyclerView rows = settings.findViewById(R.id.settings_stripe_list);
            for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
                View row = row(rows, i);
                if ("Language".equals(((TextView) row.findViewById(R.id.settings_row_label)).getText().toString())) {
                    row.performClick();
                }
            }
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            ChangeLanguageActivity language = Robolectric.buildActivity(ChangeLanguageActivity.class, intent).setup().get();
            Spinner languages = language.findViewById(R.id.change_language_spinner);
            assertEquals("English", languages.getSelectedItem().toString());
            languages.setSelection(1);
            language.findViewById(R.id.change_language_save).performClick();
            AppLauncher.settle();
            assertTrue(language.isFinishing());

            navigation.findViewById(R.id.activity_navigation_venues_button).performClick();
            AppLauncher.bindServices(RuntimeEnvironment.getApplication());
            VenuesActivity venues = Robolectric.buildActivity(VenuesActivity.class,
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
            AppLauncher.settle();
            Spinner categories = venues.findViewById(R.id.spinner_page_title);
            List<String> names = new ArrayList<>();
            for (int i = 0; i < categories.getCount(); i++) {
                names.add(String.valueOf(categories.getItemAtPosition(i)));
            }
            assertEquals(Arrays.asList(venues.getString(R.string.group_label_all), "Essen & Trinken", "Einkaufen"), names);
        }
    }

    /** Starts the app and opens the settings list with the navigation screen's Settings button. */
    private SettingsActivity openSettings() throws Exception {
        for (Activity screen : AppLauncher.launch(activity -> { })) {
            navigation = screen instanceof NavigationActivity ? screen : navigation;
        }
        navigation.findViewById(R.id.activity_navigation_settings_button).performClick();
        return Robolectric.buildActivity(SettingsActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
    }

    private static View row(RecyclerView rows, int position) {
        rows.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The heading of the page a web view was given: an asset page, read as the web view would. */
    private static String page(WebView view) throws Exception {
        String url = shadowOf(view).getLastLoadedUrl();
        try (InputStream asset = view.getContext().getAssets().open(url.replace("file:///android_asset/", ""))) {
            String html = new String(asset.readAllBytes(), StandardCharsets.UTF_8);
            return html.substring(html.indexOf("<h1>") + 4, html.indexOf("</h1>"));
        }
    }
}
