/*
 * Walks the signed-in customer's wishlist through the helpers of VenueJobTest (open, rows, tap)
 * and OffersJobTest (tappable, wishToggle, wishlist). It opens a reward's venues, filters by offer
 * type, searches by keyword, opens a voucher template's booked vouchers and removes an entry.
 * Native graphics mode is set for the whole class. Every step that changes the list is followed by
 * AppLauncher.settle before the rows are read through titles.
 */
package com.jalmevel.android.client.standard;

import static com.jalmevel.android.client.standard.VenueJobTest.open;
import static com.jalmevel.android.client.standard.VenueJobTest.rows;
import static com.jalmevel.android.client.standard.VenueJobTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.rewards.model.OfferType;

import com.jalmevel.android.client.standard.view.activity.BookedVouchersPopupActivity;
import com.jalmevel.android.client.standard.view.activity.VenuesActivity;
import com.jalmevel.android.client.standard.view.activity.WishlistActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The wishlist job: the navigation screen's wishlist button opens the seed customer's wishlist, which
 * is filtered by type and searched; a reward's row opens the venues of its program, a voucher
 * template's row opens its booked vouchers, and an entry is taken off the wishlist after the confirm
 * dialog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WishlistJobTest {

    @Test
    public void filtersSearchesOpensAndRemovesEntries() throws Exception {
        try (AutoCloseable server = AppLauncher.startBackend()) {
            VenueJobTest.signInAndStart().findViewById(R.id.activity_navigation_navigation_button).performClick();
            WishlistActivity wishlist = open(WishlistActivity.class);
            RecyclerView list = wishlist.findViewById(R.id.wishlist_list);
            // Row 0 is a reward card, since it has card_reward_action_area, and its Venues action
            // opens a grid of two venues. Coming back, the wishlist still holds all three entries
            // in title order.
            OffersJobTest.tappable(list.findViewHolderForAdapterPosition(0).itemView, R.id.card_reward_action_area, "Venues").performClick();
            assertEquals(2, rows(open(VenuesActivity.class).findViewById(R.id.recycler_view)).size());
            assertEquals(Arrays.asList("Breakfast for two", "Lunch discount", "One coffee of your choice."), titles(list));

            Spinner filter = wishlist.findViewById(R.id.wishlist_filter);
            // Before any selection, the spinner shows the text Filter.
            assertEquals("Filter", ((TextView) filter.getSelectedView()).getText().toString());
            // The spinner positions are taken to follow OfferType's declaration order, so an
            // ordinal selects the matching type. DISCOUNT leaves only Lunch discount.
            filter.setSelection(OfferType.DISCOUNT.ordinal());
            AppLauncher.settle();
            assertEquals(Arrays.asList("Lunch discount"), titles(list));
            // The discount card's checkout group also leads to a venues screen, which is only
            // built here and not checked.
            OffersJobTest.tappable(list.findViewHolderForAdapterPosition(0).itemView, R.id.group_checkout, "Venues").performClick();
            open(VenuesActivity.class);
            // The filter goes back to ALL before the search, so the keyword is matched against
            // every type.
            filter.setSelection(OfferType.ALL.ordinal());
            AppLauncher.settle();
            EditText search = wishlist.findViewById(R.id.wishlist_search);
            search.setText("coffee");
            search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            AppLauncher.settle();
            assertEquals(Arrays.asList("One coffee of your choice."), titles(list));

            // After the search, row 0 is the coffee voucher template, and its left extra action
            // opens its booked vouchers.
            tap(OffersJobTest.tappable(list.findViewHolderForAdapterPosition(0).itemView, R.id.card_voucher_extra_left, "Booked vouchers"));
            BookedVouchersPopupActivity booked = open(BookedVouchersPopupActivity.class);
            // startsWith checks only the title, the count and the voucher code at the start of the
            // row, and leaves the rest unchecked.
            assertTrue(rows(booked.findViewById(R.id.recyclerView)).get(0).startsWith("Free coffee voucher | 1 of 1 | VOUCHER-81-0c2e44aa"));

            // Unticking the wishlist toggle only opens a confirm dialog. The entry is removed once
            // the dialog's positive button is clicked.
            OffersJobTest.wishToggle(list.findViewHolderForAdapterPosition(0).itemView, R.id.card_voucher_checkbox_right, true).performClick();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("Remove One coffee of your choice. from your wishlist?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            AppLauncher.settle();
            assertEquals("Wishlist updated: One coffee of your choice.", ShadowToast.getTextOfLatestToast());
            // Wishlist entries on the server are keyed as type and id, such as
            // VOUCHER_TEMPLATE:32.
            assertFalse(OffersJobTest.wishlist(server).contains("VOUCHER_TEMPLATE:32"));
            // The search is still set to coffee, so removing its only match leaves the filtered
            // list empty and shows wishlist_empty.
            assertTrue(wishlist.findViewById(R.id.wishlist_empty).isShown());
        }
    }

    /** The title of each row (its first text), scrolling each row into view. */
    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (String row : rows(list)) {
            // split takes a regex, so the bar is escaped. A row such as "One coffee of your
            // choice. | ..." gives "One coffee of your choice.", and a row without " | " is kept
            // whole.
            titles.add(row.split(" \\| ")[0]);
        }
        return titles;
    }
}
