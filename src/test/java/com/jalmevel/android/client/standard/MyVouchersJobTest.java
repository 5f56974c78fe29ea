/*
 * Runs the vouchers list screen against the backend from AppLauncher.startBackend. It reuses
 * VenueJobTest's sign-in, open, tap and rows helpers and OffersJobTest's label checks and store
 * readers. The first test books a voucher so the list has two rows, checks the new row's QR
 * dialog, cancels it through the confirm dialog, and follows the remaining voucher's footer to the
 * venues list and its share dialog. The second test tries to cancel the seeded voucher, which the
 * backend refuses, and checks that the row is usable again.
 */
package com.jalmevel.android.client.standard;

import static com.jalmevel.android.client.standard.VenueJobTest.open;
import static com.jalmevel.android.client.standard.VenueJobTest.openVenue;
import static com.jalmevel.android.client.standard.VenueJobTest.rows;
import static com.jalmevel.android.client.standard.VenueJobTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmevel.android.client.standard.view.activity.BookedVouchersPopupActivity;
import com.jalmevel.android.client.standard.view.activity.MyVouchersActivity;
import com.jalmevel.android.client.standard.view.activity.VenueActivity;
import com.jalmevel.android.client.standard.view.activity.VenuesActivity;
import com.jalmevel.android.client.standard.view.activity.VoucherTemplatesPopupActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The my-vouchers job: the seed customer books a voucher at Corner Café Centre, then the navigation
 * screen's vouchers button lists the customer's vouchers; a voucher's QR code is shown, the booked one
 * is cancelled, and the venues for a voucher are found. A used voucher's cancel is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MyVouchersJobTest {

    /** The row at the position, scrolled into view. */
    private static View row(RecyclerView list, int position) {
        // A RecyclerView only binds holders for rows near the screen, so the row is scrolled to
        // first.
        list.scrollToPosition(position);
        // Idling the main looper lets the scroll and layout run. Without it the holder may not
        // exist yet, findViewHolderForAdapterPosition returns null, and itemView throws.
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void showsAVouchersQrCancelsAVoucherAndFindsItsVenues() throws Exception {
        try (AutoCloseable server = AppLauncher.startBackend()) {
            Activity navigation = VenueJobTest.signInAndStart();
            VenueActivity venue = openVenue(navigation);
            tap(venue.findViewById(R.id.fourthAction));
            RecyclerView templates = open(VoucherTemplatesPopupActivity.class).findViewById(R.id.activity_grid_recycler_view);
            // The voucher ids are read before booking. The new id is then taken as the entry at
            // index held.size(); with one voucher held, for example, the booked one is read at
            // index 1.
            List<?> held = OffersJobTest.vouchers(server);
            // Position 1's secondary action is the template's Book button, as OffersJobTest checks
            // on the same popup.
            tap(templates.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.card_voucher_action_secondary));
            open(BookedVouchersPopupActivity.class);

            navigation.findViewById(R.id.activity_navigation_shortcut_button).performClick();
            MyVouchersActivity vouchers = open(MyVouchersActivity.class);
            RecyclerView list = vouchers.findViewById(R.id.my_vouchers_list);
            // The two rows are the seeded voucher and the one just booked, which is row 1.
            assertEquals(2, list.getAdapter().getItemCount());
            assertTrue(rows(list).get(1), rows(list).get(1).startsWith("VOUCHER-" + OffersJobTest.vouchers(server).get(held.size()) + "-"));
            // The voucher code is the row text up to the first " | ". split takes a regular
            // expression, so the pipe is escaped.
            String code = rows(list).get(1).split(" \\| ")[0];

            // Use is only checked to be labelled and sized, not tapped, so the voucher is still
            // unused when it is cancelled below.
            OffersJobTest.tappable(row(list, 1), R.id.card_voucher_action_primary, "Use");
            OffersJobTest.tappable(row(list, 1), R.id.card_voucher_action_tertiary, "QR").performClick();
            AppLauncher.settle();
            // The QR dialog is found by the tag "dialog" in the support fragment manager. The cast
            // fails if another kind of fragment holds that tag.
            DialogFragment qr = (DialogFragment) vouchers.getSupportFragmentManager().findFragmentByTag("dialog");
            assertEquals(code, ((TextView) qr.getDialog().findViewById(R.id.popup_qr_text)).getText().toString());
            assertNotNull(((ImageView) qr.getDialog().findViewById(R.id.popup_qr_image)).getDrawable());
            qr.dismiss();

            OffersJobTest.tappable(row(list, 1), R.id.card_voucher_action_secondary, "Cancel voucher").performClick();
            AlertDialog cancel = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("Cancel the voucher " + code + "?", ((TextView) cancel.findViewById(android.R.id.message)).getText().toString());
            cancel.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            AppLauncher.settle();
            assertEquals("Voucher " + code + " cancelled.", ShadowToast.getTextOfLatestToast());
            // After the cancel, the backend's voucher ids equal the ones from before booking, so
            // the booked voucher is gone from the store and the list drops to one row.
            assertEquals(held, OffersJobTest.vouchers(server));
            assertEquals(1, list.getAdapter().getItemCount());

            // Row 0 is now the remaining voucher, and its footer must read Venues and be tappable.
            OffersJobTest.tappable(row(list, 0), R.id.card_voucher_footer, "Venues").performClick();
            VenuesActivity venues = open(VenuesActivity.class);
            List<String> found = rows(venues.findViewById(R.id.recycler_view));
            // Both venues of the voucher's program must be listed, in this order.
            assertEquals(2, found.size());
            assertTrue(found.get(0).startsWith("Corner Café Centre | "));
            assertTrue(found.get(1).startsWith("Corner Café Station | "));
            // The program's share button states the points as the venue screen's does.
            assertTrue(venues.findViewById(R.id.venues_fab).isShown());
            venues.findViewById(R.id.venues_fab).performClick();
            String text = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alertDialogText)).getText().toString();
            assertTrue(text, text.contains("you get 30 points.") && text.contains("Your friend gets 20 points"));
            // The referral code is read by reflection from the customer stored in the backend, so
            // the check holds whatever code the seed data gives.
            String referralCode = (String) AppLauncher.field(AccountJobTest.customer(server, "anna@example.com"), "referralCode");
            assertTrue(text, text.trim().endsWith("Your referral code: " + referralCode));
        }
    }

    @Test
    public void aUsedVoucherIsNotCancelledAndItsCardGetsItsActionsBack() throws Exception {
        try (AutoCloseable server = AppLauncher.startBackend()) {
            VenueJobTest.signInAndStart().findViewById(R.id.activity_navigation_shortcut_button).performClick();
            MyVouchersActivity vouchers = open(MyVouchersActivity.class);
            RecyclerView list = vouchers.findViewById(R.id.my_vouchers_list);
            OffersJobTest.labelled(row(list, 0), R.id.card_voucher_action_secondary, "Cancel voucher").performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            AppLauncher.settle();

            // The refused cancel names the voucher code in the toast, and id 81 from that code
            // must still be in the store.
            assertEquals("The voucher VOUCHER-81-0c2e44aa could not be cancelled.", ShadowToast.getTextOfLatestToast());
            assertTrue(OffersJobTest.vouchers(server).contains(81L));
            // After the failure, the progress view must be hidden and the cancel button enabled
            // again, so the card can be tried once more.
            assertFalse(row(list, 0).findViewById(R.id.card_voucher_progress).isShown());
            assertTrue(row(list, 0).findViewById(R.id.card_voucher_action_secondary).isEnabled());
        }
    }
}
