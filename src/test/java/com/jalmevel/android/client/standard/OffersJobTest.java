/*
 * Opens a venue's program tab through VenueJobTest and checks each offer popup against the backend
 * from AppLauncher.startBackend. Every test taps an action button, takes the popup it starts with
 * open, and compares the popup's rows as text after dated has replaced each date with the word
 * date, so the expectations do not change from day to day. Wishlist tests pair wishToggle, which
 * draws the toggle into a bitmap to check its colour, with wishlist, which reads the seed
 * customer's entries from the backend's store by reflection; vouchers reads voucher ids the same
 * way. Native graphics mode makes that drawing produce real pixels.
 */
package com.jalmevel.android.client.standard;

import static com.jalmevel.android.client.standard.VenueJobTest.open;
import static com.jalmevel.android.client.standard.VenueJobTest.openVenue;
import static com.jalmevel.android.client.standard.VenueJobTest.rows;
import static com.jalmevel.android.client.standard.VenueJobTest.tap;
import static com.jalmevel.android.client.standard.AppLauncher.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmevel.android.client.standard.view.activity.BookedVouchersPopupActivity;
import com.jalmevel.android.client.standard.view.activity.CashbackRulesPopupActivity;
import com.jalmevel.android.client.standard.view.activity.CashbacksPopupActivity;
import com.jalmevel.android.client.standard.view.activity.DiscountsPopupActivity;
import com.jalmevel.android.client.standard.view.activity.PointsRulesPopupActivity;
import com.jalmevel.android.client.standard.view.activity.RewardsPopupActivity;
import com.jalmevel.android.client.standard.view.activity.VenueActivity;
import com.jalmevel.android.client.standard.view.activity.VoucherTemplatesPopupActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The offer jobs of a venue's program tab, as the seed customer: the points rules, cashback rules and
 * cashbacks popups, discounts and rewards put on and taken off the wishlist, and voucher templates:
 * booking a voucher, its QR slider, and cancelling a booked voucher.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OffersJobTest {

    @Test
    public void pointsRulesListTheTiersRules() throws Exception {
        try (AutoCloseable server = AppLauncher.startBackend()) {
            VenueActivity venue = openVenue();
            tap(venue.findViewById(R.id.label));

            // Each row gives tier, rule and date in the popup's order, and large numbers carry a
            // thousands separator.
            assertEquals(Arrays.asList("Silver | 0 x 0 EUR | date", "Gold | 1,000 x 500 EUR | date"),
                    dated(rows(list(open(PointsRulesPopupActivity.class)))));
        }
    }

    @Test
    public void cashbackRulesAndCashbacksListTheProgramsCashbacks() throws Exception {
        try (AutoCloseable server = AppLauncher.startBackend()) {
            VenueActivity venue = openVenue();
            // Cashbacks sits on fifthAction, found from the content view and checked to be
            // labelled and sized before the tap.
            tap(tappable(venue.findViewById(android.R.id.content), R.id.fifthAction, "Cashbacks"));
            assertEquals(Arrays.asList("Silver cashback | 2.0 EUR | Valid until date", "Gold cashback | 5.0 EUR | Valid until date"),
                    dated(rows(list(open(CashbacksPopupActivity.class)))));
            tap(venue.findViewById(R.id.firstAction));
            // The rules popup lists Gold before Silver, the reverse of the cashbacks popup.
            assertEquals(Arrays.asList("Gold | > Gold cashback EUR | 5.0% | date", "Silver | > Silver cashback EUR | 2.0% | date"),
                    dated(rows(list(open(CashbackRulesPopupActivity.class)))));
        }
    }

    @Test
    public void aDiscountGoesOnTheWishlistAndOffAgain() throws Exception {
        try (AutoCloseable server = AppLauncher.startBackend()) {
            VenueActivity venue = openVenue();
            tap(venue.findViewById(R.id.secondAction));
            DiscountsPopupActivity discounts = open(DiscountsPopupActivity.class);
            RecyclerView list = list(discounts);
            // Each discount row flattens its bands, one "low - high EUR | percent" pair per band,
            // and ends with the Wishlist label.
            assertEquals(Arrays.asList("Lunch discount | date | 0.0 - 10.0 EUR | 5% | 10.0 - 30.0 EUR | 10% | 30.0 - 1000000.0 EUR | 15% | Wishlist",
                    "Student discount | date | 0.0 - 1000000.0 EUR | 10% | Wishlist"), dated(rows(list)));

            // Row 0 starts on the wishlist and row 1 starts off it.
            wishToggle(list.findViewHolderForAdapterPosition(0).itemView, R.id.group_collapse, true);
            View wish = wishToggle(list.findViewHolderForAdapterPosition(1).itemView, R.id.group_collapse, false);
            wish.performClick();
            AppLauncher.settle();
            // After the click and settle, row 1's toggle must be selected and drawn in the on
            // colour.
            wishToggle(list.findViewHolderForAdapterPosition(1).itemView, R.id.group_collapse, true);
            // The toast text is the same for adding and removing, so only the store tells the two
            // apart, through the DISCOUNT:22 entry.
            assertEquals("Wishlist updated: Student discount", ShadowToast.getTextOfLatestToast());
            assertTrue(wishlist(server).contains("DISCOUNT:22"));
            // Resetting the toasts means the second check sees a new toast, not the one left from
            // the first click.
            ShadowToast.reset();
            // The same view kept from before the first click is clicked again.
            wish.performClick();
            AppLauncher.settle();
            assertEquals("Wishlist updated: Student discount", ShadowToast.getTextOfLatestToast());
            assertFalse(wishlist(server).contains("DISCOUNT:22"));
        }
    }

    @Test
    public void anOfferButtonClickedWithoutATouchOpensItsPopup() throws Exception {
        try (AutoCloseable server = AppLauncher.startBackend()) {
            VenueActivity venue = openVenue();
            // A click from a keyboard or an accessibility service comes with no touch before it.
            venue.findViewById(R.id.secondAction).performClick();
            // Settle lets the click's work finish, after which the popup must show both discounts.
            AppLauncher.settle();
            assertEquals(2, list(open(DiscountsPopupActivity.class)).getAdapter().getItemCount());
        }
    }

    @Test
    public void aRewardGoesOnTheWishlistAndOffAgain() throws Exception {
        try (AutoCloseable server = AppLauncher.startBackend()) {
            VenueActivity venue = openVenue();
            tap(venue.findViewById(R.id.thirdAction));
            RewardsPopupActivity rewards = open(RewardsPopupActivity.class);
            RecyclerView list = list(rewards);
            assertEquals(Arrays.asList("Free espresso | 50 points | date | More | Wishlist", "Free cake | 120 points | date | More | Wishlist",
                    "Breakfast for two | 400 points | date | More | Wishlist"), dated(rows(list)));
            // More must show the row's details, which carry the reward's name.
            tappable(list.findViewHolderForAdapterPosition(0).itemView, R.id.card_reward_overflow, "More").performClick();
            labelled(list.findViewHolderForAdapterPosition(0).itemView, R.id.card_reward_details, "Free espresso");

            wishToggle(list.findViewHolderForAdapterPosition(2).itemView, R.id.card_reward_checkbox_right, true);
            wishToggle(list.findViewHolderForAdapterPosition(1).itemView, R.id.card_reward_checkbox_right, false).performClick();
            // The rewards screen reports through a snackbar rather than a toast, so snackbar polls
            // until it shows.
            assertEquals("Wishlist updated: Free cake", snackbar(rewards, true));
            assertTrue(wishlist(server).contains("REWARD:12"));
            // Waiting for the first snackbar to go keeps the next check from reading it again.
            snackbar(rewards, false);
            // the row may have been bound anew by then
            list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.card_reward_checkbox_right).performClick();
            assertEquals("Wishlist updated: Free cake", snackbar(rewards, true));
            assertFalse(wishlist(server).contains("REWARD:12"));
        }
    }

    @Test
    public void booksAVoucherAndShowsItsQrCode() throws Exception {
        try (AutoCloseable server = AppLauncher.startBackend()) {
            VenueActivity venue = openVenue();
            tap(venue.findViewById(R.id.fourthAction));
            VoucherTemplatesPopupActivity templates = open(VoucherTemplatesPopupActivity.class);
            RecyclerView list = list(templates);
            // Row 1 is the free coffee template. A signed-in customer also sees Book and Booked
            // vouchers after Wishlist, which the guest test's row lacks.
            assertEquals("One coffee of your choice. | 80 points | One coffee of your choice. | date | Wishlist | Book | Booked vouchers", dated(rows(list)).get(1));
            wishToggle(list.findViewHolderForAdapterPosition(1).itemView, R.id.card_voucher_checkbox_right, true);
            wishToggle(list.findViewHolderForAdapterPosition(0).itemView, R.id.card_voucher_checkbox_right, false);
            // Row 0's Book is only checked to be labelled and sized, not tapped.
            tappable(list.findViewHolderForAdapterPosition(0).itemView, R.id.card_voucher_action_secondary, "Book");
            // The ids are copied before booking. The new id is read at index held.size() and
            // appended, so the whole list must equal the old ids plus that one.
            List<Object> held = new ArrayList<>(vouchers(server));
            tap(tappable(list.findViewHolderForAdapterPosition(1).itemView, R.id.card_voucher_action_secondary, "Book"));
            BookedVouchersPopupActivity booked = open(BookedVouchersPopupActivity.class);

            Object id = vouchers(server).get(held.size());
            held.add(id);
            assertEquals(held, vouchers(server));
            List<String> slider = rows(booked.findViewById(R.id.recyclerView));
            assertEquals(1, slider.size());
            // The slider holds one voucher, shown as 1 of 1, with a code that starts with VOUCHER-
            // and the new id.
            assertTrue(slider.get(0), slider.get(0).startsWith("Free coffee voucher | 1 of 1 | VOUCHER-" + id + "-"));
        }
    }

    @Test
    public void aGuestsVoucherTemplatesOfferNoBooking() throws Exception {
        try (AutoCloseable server = AppLauncher.startBackend()) {
            VenueActivity venue = openVenue(VenuesJobTest.guestNavigation());
            tap(venue.findViewById(R.id.fourthAction));

            // A guest's row ends at Wishlist, with no booking actions.
            assertEquals("One coffee of your choice. | 80 points | One coffee of your choice. | date | Wishlist",
                    dated(rows(list(open(VoucherTemplatesPopupActivity.class)))).get(1));
        }
    }

    @Test
    public void showsTheBookedVouchersOfATemplate() throws Exception {
        try (AutoCloseable server = AppLauncher.startBackend()) {
            VenueActivity venue = openVenue();
            tap(venue.findViewById(R.id.fourthAction));
            RecyclerView list = list(open(VoucherTemplatesPopupActivity.class));
            tap(tappable(list.findViewHolderForAdapterPosition(1).itemView, R.id.card_voucher_extra_left, "Booked vouchers"));
            BookedVouchersPopupActivity booked = open(BookedVouchersPopupActivity.class);

            // The seeded booked voucher is the only one listed for this template.
            assertEquals(Arrays.asList("Free coffee voucher | 1 of 1 | VOUCHER-81-0c2e44aa | date"), dated(rows(booked.findViewById(R.id.recyclerView))));
        }
    }

    @Test
    public void cancelsABookedVoucher() throws Exception {
        try (AutoCloseable server = AppLauncher.startBackend()) {
            VenueActivity venue = openVenue();
            tap(venue.findViewById(R.id.fourthAction));
            RecyclerView list = list(open(VoucherTemplatesPopupActivity.class));
            List<?> held = vouchers(server);
            // Tapping the secondary action books a voucher and leads to the booked-vouchers popup.
            tap(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.card_voucher_action_secondary));
            BookedVouchersPopupActivity booked = open(BookedVouchersPopupActivity.class);
            RecyclerView slider = booked.findViewById(R.id.recyclerView);
            // Clicking the QR area asks to remove the voucher. The message starts with Remove and
            // the new voucher's code prefix.
            slider.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.qrContainer).performClick();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            String removed = "Remove VOUCHER-" + vouchers(server).get(held.size()) + "-";
            assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().startsWith(removed));
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            AppLauncher.settle();

            // After confirming, the store is back to the ids from before booking, the slider is
            // empty, and its empty view shows.
            assertEquals(held, vouchers(server));
            assertEquals(0, slider.getAdapter().getItemCount());
            assertTrue(booked.findViewById(R.id.emptyView).isShown());
        }
    }

    /** The rows with each date, which the stand-in sets from today, read as "date". */
    private static List<String> dated(List<String> rows) {
        // Matches three groups of digits split by slashes or dots, so 1/2/3 and 1.2.3 in a row
        // both become date. replaceAll edits the given list in place, which is then returned.
        rows.replaceAll(row -> row.replaceAll("\\d+[/.]\\d+[/.]\\d+", "date"));
        return rows;
    }

    /**
     * Runs the main looper until the screen's snackbar shows (its text) or is gone (null): it stays
     * only 2.75 s of the looper's clock, which a settle after it can outrun.
     */
    private static String snackbar(Activity activity, boolean shown) throws InterruptedException {
        // 400 rounds of 50 ms give the snackbar up to 20 s of looper time, and the 10 ms real
        // sleep gives other threads a moment. A missing text view counts as not shown.
        for (int i = 0; i < 400; i++) {
            TextView text = activity.findViewById(com.google.android.material.R.id.snackbar_text);
            if ((text != null && text.isShown()) == shown) {
                return shown ? text.getText().toString() : null;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        throw new AssertionError("the snackbar did not " + (shown ? "show" : "go"));
    }

    /** The view of the row with the id, checked to be shown with the label. */
    static View labelled(View row, int id, String label) {
        TextView view = row.findViewById(id);
        // Visibility is checked first, with the label as the failure message, then the exact text.
        // A view that is not a TextView fails the cast.
        assertTrue(label, view.isShown());
        assertEquals(label, view.getText().toString());
        return view;
    }

    /** The labelled view of the row, checked also to have a size, as a finger needs to tap it. */
    static View tappable(View row, int id, String label) {
        View view = labelled(row, id, label);
        // A view that is shown but laid out with zero width or height could not be touched, so it
        // fails here.
        assertTrue(label, view.getWidth() > 0 && view.getHeight() > 0);
        return view;
    }

    /**
     * The row's wishlist toggle, checked to be labelled, selected or not, and drawn in that state's colour
     * (in the middle, above its label).
     */
    static View wishToggle(View row, int id, boolean on) {
        View toggle = tappable(row, id, "Wishlist");
        assertEquals(on, toggle.isSelected());
        // Draws the toggle into an offscreen bitmap of its own size and reads one pixel at half
        // its width and an eighth of its height. For a 200 by 80 toggle, that is x 100, y 10.
        Bitmap drawn = Bitmap.createBitmap(toggle.getWidth(), toggle.getHeight(), Bitmap.Config.ARGB_8888);
        toggle.draw(new Canvas(drawn));
        // Colours are compared as hex strings, so a failure shows readable ARGB values. The
        // expected state picks which colour resource must be drawn.
        assertEquals(Integer.toHexString(toggle.getContext().getColor(on ? R.color.jalmevel_light_orange : R.color.background_row_alt)),
                Integer.toHexString(drawn.getPixel(toggle.getWidth() / 2, toggle.getHeight() / 8)));
        return toggle;
    }

    private static RecyclerView list(Activity popup) {
        return popup.findViewById(R.id.activity_grid_recycler_view);
    }

    /** The seed customer's wishlist in the stand-in's store, as "TYPE:id" entries. */
    static Collection<?> wishlist(AutoCloseable server) throws Exception {
        // The customer is taken from the customers map under the long key 1L. An Integer key of 1
        // would not match a Long key.
        return (Collection<?>) field(((Map<?, ?>) field(field(server, "store"), "customers")).get(1L), "wishlist");
    }

    /** The ids of the vouchers in the stand-in's store. */
    static List<?> vouchers(AutoCloseable server) throws Exception {
        // The key set is copied into a list, so callers can index it and compare it later without
        // seeing later changes to the map.
        return new ArrayList<>(((Map<?, ?>) field(field(server, "store"), "vouchers")).keySet());
    }
}
