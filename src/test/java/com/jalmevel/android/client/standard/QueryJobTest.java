/*
 * Opens the query form from the signed-in navigation screen and checks both the refusal of an
 * empty query and the sending of a written one, reading the backend's stored queries by
 * reflection.
 */
package com.jalmevel.android.client.standard;

import static com.jalmevel.android.client.standard.AppLauncher.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.jalmevel.android.client.standard.view.activity.SendQueryActivity;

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
 * The query job: the signed-in customer opens the query form with the navigation screen's button;
 * an empty form is refused on the spot, a written question goes to the backend stand-in and closes
 * the form.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class QueryJobTest {

    @Test
    public void anEmptyQueryIsRefusedAndAWrittenOneIsSent() throws Exception {
        try (AutoCloseable server = AppLauncher.startBackend()) {
            Activity navigation = VenueJobTest.signInAndStart();
            navigation.findViewById(R.id.activity_navigation_query_button).performClick();
            // Robolectric records the started activity instead of running it, so the form is built
            // from that recorded intent.
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            SendQueryActivity query = Robolectric.buildActivity(SendQueryActivity.class, intent).setup().get();
            // The store's list is read once and checked later, so the later size check counts what
            // was added to this same list.
            List<?> queries = (List<?>) field(field(server, "store"), "queries");

            query.findViewById(R.id.send_query_button).performClick();
            AppLauncher.settle();
            assertEquals(query.getString(R.string.error_query_message), ShadowToast.getTextOfLatestToast());
            assertTrue(queries.isEmpty());
            // The refused form stays open so the question can still be written.
            assertFalse(query.isFinishing());

            ((EditText) query.findViewById(R.id.send_query_text)).setText("Do you open on Sundays?");
            query.findViewById(R.id.send_query_button).performClick();
            AppLauncher.settle();
            assertEquals(query.getString(R.string.email_field_success), ShadowToast.getTextOfLatestToast());
            assertTrue(query.isFinishing());
            assertEquals(1, queries.size());
            // Each stored query is a map whose query entry holds the text exactly as typed.
            assertEquals("Do you open on Sundays?", ((Map<?, ?>) queries.get(0)).get("query"));
        }
    }
}
