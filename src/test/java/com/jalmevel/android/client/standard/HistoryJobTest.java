package com.jalmevel.android.client.standard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.messages.TransactionAdapter;

import com.jalmevel.android.client.standard.view.activity.TransactionHistoryActivity;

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
 * The history job: once the seed customer has signed in, the navigation screen's history button opens
 * the transaction history, whose list its loader fills from the history request of the backend stand-in;
 * each kind of row shows its own label and detail (the cashback cap, discount percent, voucher, reward,
 * friend or donation).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HistoryJobTest {

    @Test
    public void listsTheSignedInCustomersTransactions() throws Exception {
        try (AutoCloseable server = AppLauncher.startBackend()) {
            TransactionHistoryActivity history = openHistory();
            // Where a row kind has no points or detail, that part is empty and its spaces are
            // squeezed out, as in the discount and sent rows.
            assertEquals(Arrays.asList("Donation Coffee for the shelter -20 Corner Café",
                    "Sent Ben Huber Corner Café", "Purchase Cap of 0.76 € reached 380 Corner Café Station",
                    "Discount 10% Corner Café Centre", "Voucher used Free coffee voucher\nOne coffee of your choice. Corner Café Centre",
                    "Voucher Free coffee voucher\nOne coffee of your choice. -80 Corner Café Centre",
                    "Reward Free espresso -50 Corner Café Station", "Purchase Cap of 0.48 € reached 240 Corner Café Centre",
                    "Visit 10 Corner Café Centre", "Registration 50 Corner Café"), rows(history));
        }
    }

    /** Signs the seed customer in through the login screen, launches the app and opens the history from its button. */
    static TransactionHistoryActivity openHistory() throws Exception {
        Activity navigation = VenueJobTest.signInAndStart();
        navigation.findViewById(R.id.activity_navigation_transaction_history_button).performClick();
        // Takes the oldest unread started intent, so it must be the one the history button just
        // started.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        TransactionHistoryActivity history = Robolectric.buildActivity(TransactionHistoryActivity.class, intent).setup().get();
        AppLauncher.settle();
        return history;
    }

    /** Each transaction row's type, detail, points and venue (or business), newest first, scrolling each into view. */
    private static List<String> rows(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Checks the adapter type first, so a different list setup fails here and not with odd
        // rows.
        assertTrue(list.getAdapter() instanceof TransactionAdapter);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            // replaceAll collapses the double spaces that empty parts leave and trim drops spaces
            // at the ends, so a row with only type and venue reads as those two joined by one
            // space.
            rows.add(String.join(" ", text(row, R.id.row_type), text(row, R.id.row_amount), text(row, R.id.row_points_value),
                    text(row, R.id.row_comment)).replaceAll(" +", " ").trim());
        }
        return rows;
    }

    private static String text(View row, int id) {
        TextView view = row.findViewById(id);
        // A missing or hidden view counts as empty, so row kinds that hide a field still join
        // cleanly.
        return view == null || view.getVisibility() != View.VISIBLE ? "" : view.getText().toString();
    }
}
