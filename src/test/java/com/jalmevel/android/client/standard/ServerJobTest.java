/*
 * Three Robolectric tests drive the app's choice of server end to end against the backend from
 * AppLauncher.startBackend. Each test closes that backend with try-with-resources, so a later test
 * never finds it running. The first test reads and picks the splash spinner from inside the
 * per-screen callback of AppLauncher.launch, then checks the stored base URL and which backend
 * operator issued the login token. The second launches with no backend, so the splash shows its
 * retry message, and starts one only before tapping it. The third walks Navigation, Settings and
 * Server and switches operators there.
 */
package com.jalmevel.android.client.standard;

import static com.jalmevel.android.client.standard.AppLauncher.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.settings.SettingsProvider;

import com.jalmevel.android.client.standard.view.activity.ChangeServerActivity;
import com.jalmevel.android.client.standard.view.activity.NavigationActivity;
import com.jalmevel.android.client.standard.view.activity.SettingsActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Choosing the server: a first run offers the stand-in's two operators on the splash screen and the
 * app then talks to the one picked (a list that failed is asked for again with a tap on the splash's
 * message); later, Settings → Server moves the app to the other one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ServerJobTest {

    /**
     * The launch callback runs for each screen the launch shows, so offered collects the spinner
     * entries of whichever screen shows one, and the pick happens before the app moves on.
     */
    @Test
    public void firstRunOffersBothServersAndTalksToThePickedOne() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        List<String> offered = new ArrayList<>();
        try (AutoCloseable server = AppLauncher.startBackend()) {
            List<Activity> screens = AppLauncher.launch(activity -> {
                Spinner servers = activity.findViewById(R.id.spinner);
                // Screens that lack the spinner or hide it are skipped, so they neither add
                // entries nor get a selection.
                if (servers != null && servers.isShown()) {
                    for (int i = 0; i < servers.getCount(); i++) {
                        offered.add(String.valueOf(servers.getItemAtPosition(i)));
                    }
                    // Index 1 is "Second operator", going by the assertion below, and picking it
                    // is what moves later requests to the /second/ base URL.
                    servers.setSelection(1);
                }
            });
            assertEquals(Arrays.asList("Local stand-in", "Second operator"), offered);
            // The last launched screen must be the navigation screen, which shows that the pick
            // let start-up finish.
            assertEquals(NavigationActivity.class, screens.get(screens.size() - 1).getClass());
            assertEquals("http://127.0.0.1:18765/second/", SettingsProvider.get(context).getServerBaseUrl().toString());

            LoginJobTest.submit(context, "anna@example.com", "secret1");
            // The token is issued by the "second" operator's store and not by the top-level one,
            // so the login request went to the picked server rather than to the default.
            assertEquals(1, tokens(field(server, "second")).size());
            assertEquals(0, tokens(server).size());
        }
    }

    /** When the server list can't be had, a tap on the splash's message asks for it again. */
    @Test
    public void aTapOnTheFailedListsMessageLoadsTheListAgain() throws Exception {
        // The app is launched before any backend is started, so the splash's request for the list
        // fails.
        Activity splash = AppLauncher.launch(activity -> { }).get(0);
        // settle lets the failing load finish before the message is read.
        AppLauncher.settle();
        TextView message = splash.findViewById(R.id.messageText);
        assertTrue(message.isShown());
        assertEquals("The list could not be loaded. Tap to retry.", message.getText().toString());
        // The backend starts only now, so only the retry tap, and not the first attempt, can
        // succeed.
        try (AutoCloseable server = AppLauncher.startBackend()) {
            message.performClick();
            AppLauncher.settle();
            Spinner servers = splash.findViewById(R.id.spinner);
            assertTrue(servers.isShown());
            assertEquals("Local stand-in", String.valueOf(servers.getSelectedItem()));
        }
    }

    @Test
    public void settingsServerRowMovesTheAppToTheOtherServer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        try (AutoCloseable server = AppLauncher.startBackend()) {
            Activity navigation = null;
            for (Activity screen : AppLauncher.launch(activity -> { })) {
                navigation = screen instanceof NavigationActivity ? screen : navigation;
            }
            // Before the switch, the default base URL without the /second/ path is the active one.
            assertEquals("http://127.0.0.1:18765/", SettingsProvider.get(context).getServerBaseUrl().toString());
            navigation.findViewById(R.id.activity_navigation_settings_button).performClick();
            // The button click only queues an intent, so the test builds SettingsActivity from
            // that intent itself.
            SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
            RecyclerView rows = settings.findViewById(R.id.settings_stripe_list);
            // Every row labelled "Server" is clicked. Rows are taken without scrolling, so a row
            // with no bound view holder would throw here.
            for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
                View row = rows.findViewHolderForAdapterPosition(i).itemView;
                if ("Server".equals(((TextView) row.findViewById(R.id.settings_row_label)).getText().toString())) {
                    row.performClick();
                }
            }
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            ChangeServerActivity change = Robolectric.buildActivity(ChangeServerActivity.class, intent).setup().get();
            AppLauncher.settle();
            List<View> views = new ArrayList<>();
            // The change-server layout is searched by type rather than by id: the first Spinner
            // and the first Button of a depth-first walk are used.
            collect(change.findViewById(android.R.id.content), views);
            Spinner servers = (Spinner) views.stream().filter(v -> v instanceof Spinner).findFirst().get();
            assertEquals(2, servers.getCount());
            servers.setSelection(1);
            // Clicking the first button saves the choice, and settle lets the save run before the
            // URLs are read.
            views.stream().filter(v -> v instanceof Button).findFirst().get().performClick();
            AppLauncher.settle();

            assertEquals("http://127.0.0.1:18765/second/", SettingsProvider.get(context).getServerBaseUrl().toString());
            // The image base URL follows the server, so media/ now sits under the new base.
            assertEquals("http://127.0.0.1:18765/second/media/", SettingsProvider.get(context).getImageBaseUrl().toString());
            assertTrue(change.isFinishing());
        }
    }

    /**
     * Pre-order walk: each parent is added before its children, so findFirst returns the outermost
     * match in layout order.
     */
    private static void collect(View view, List<View> into) {
        into.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    /** The access tokens an operator of the stand-in has handed out. */
    private static Map<?, ?> tokens(Object stub) throws Exception {
        // Reads the operator's private store field and then its tokens map through
        // AppLauncher.field; the map's size counts the tokens handed out.
        return (Map<?, ?>) field(field(stub, "store"), "tokens");
    }
}
