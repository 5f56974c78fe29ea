/*
 * Checks that the history's second tab recovers from a failed load. The app signs in with the
 * backend up, the backend is stopped before the tab is opened so its request fails, and a new
 * backend is started before the refresh view is clicked. rows scrolls each adapter position into
 * view, so every item gets a view holder to read.
 */
package com.jalmevel.android.client.standard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.jalmevel.android.client.standard.view.activity.TransactionHistoryActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The cashback totals job: the history's second tab (the shipped settings turn it on) lists the
 * signed-in customer's cashback and spending per business, as the backend stand-in sums them, and
 * their total; after a failed request the tab's refresh view loads them and clears the error.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CashbackTotalsJobTest {

    @Test
    public void totalsTabSumsTheCashbackPerBusinessOnceRefreshedAfterAFailure() throws Exception {
        AutoCloseable down = AppLauncher.startBackend();
        Activity navigation = VenueJobTest.signInAndStart();
        // Closing here, after sign-in but before the history opens, is what makes the tab's
        // request fail and the error view show.
        down.close();
        navigation.findViewById(R.id.activity_navigation_transaction_history_button).performClick();
        TransactionHistoryActivity history = VenueJobTest.open(TransactionHistoryActivity.class);
        TabLayout tabs = history.findViewById(R.id.history_tabs);
        // Index 1 is the second tab; clicking its view selects it as a tap would.
        tabs.getTabAt(1).view.performClick();
        AppLauncher.settle();
        View error = history.findViewById(R.id.errorView);
        assertTrue(error.isShown());

        try (AutoCloseable server = AppLauncher.startBackend()) {
            ViewGroup reload = history.findViewById(R.id.backButtonLayout);
            // getHeight() > 0 shows the refresh view was laid out, not only marked visible.
            assertTrue(reload.isShown() && reload.getHeight() > 0);
            assertEquals("Refresh", ((TextView) reload.getChildAt(0)).getText().toString());
            reload.performClick();
            AppLauncher.settle();
            // Every business row and the total fit on the tab without scrolling.
            RecyclerView list = history.findViewById(R.id.cashbackList);
            // getChildCount counts laid-out row views, so 2 means both adapter items are on screen
            // at once.
            assertEquals(2, list.getChildCount());
            assertEquals(Arrays.asList("Corner Café 1.24 62", "Total 1.24 62"), rows(history));
            assertFalse(error.isShown());
        }
    }

    private static List<String> rows(TransactionHistoryActivity history) {
        RecyclerView list = history.findViewById(R.id.cashbackList);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            // Runs the layout pending after the scroll; without it
            // findViewHolderForAdapterPosition may find no holder.
            shadowOf(Looper.getMainLooper()).idle();
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            rows.add(text(row, R.id.row_merchant_name) + " " + text(row, R.id.row_total_value) + " " + text(row, R.id.row_balance_value));
        }
        return rows;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
