/*
 * Signs the seed customer in, has FCMService receive a push so the app fetches her messages, then
 * builds MessagesActivity and works its RecyclerView through the helpers. body scrolls one row
 * into view and returns its text view, and rows collects every body. swipe fakes a left drag over
 * a row and waits for the snackbar's undo. stored reads the app's local message store, and
 * serverMessage reads the backend's store by reflection. Each step that may reach the backend is
 * followed by AppLauncher.settle, so both stores match before the asserts.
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
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.config.SessionFactory;
import app.messages.Message;
import app.store.DisplayConfig;

import com.google.firebase.messaging.RemoteMessage;
import com.jalmevel.android.client.standard.service.FCMService;
import com.jalmevel.android.client.standard.view.activity.MessagesActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The messages job: the seed customer signs in through the login screen, a plain-message push makes
 * the app fetch the customer's messages from the backend stand-in, and the messages screen, opened
 * as the toolbar's menu opens it, lists them; tapping one shows it in the dialog and marks it read.
 * Swiping one away offers an undo: taken, the message stays; left to time out, it is hidden on the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MessagesJobTest {

    @Test
    public void listsTheFetchedMessagesAndMarksATappedOneRead() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        try (AutoCloseable server = AppLauncher.startBackend()) {
            MessagesActivity messages = openMessages(context);
            assertEquals(Arrays.asList("Collect 1000 points to reach the Gold level and 5% cashback.",
                    "Two cappuccinos for the price of one at Corner Café Centre.",
                    "Show your card at the till to collect points."), rows(messages));
            // The first stored message starts unread, and the same index is checked again after
            // the tap.
            assertFalse(stored(context, 0).isRead());

            // body scrolls row 0 into view, so its view holder exists for the lookup two lines
            // down.
            body(messages, 0);
            RecyclerView list = messages.findViewById(R.id.messages_list);
            list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.messageRow).performClick();
            AppLauncher.settle();
            // The tap shows its message in a dialog, and ShadowDialog returns the most recent one
            // shown.
            TextView shown = ShadowDialog.getLatestDialog().findViewById(R.id.dialogMessageTitle);
            assertEquals("Collect 1000 points to reach the Gold level and 5% cashback.", shown.getText().toString());
            assertTrue(stored(context, 0).isRead());
        }
    }

    @Test
    public void aSwipedMessageStaysOnUndoAndIsHiddenOnTheServerWithout() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        try (AutoCloseable server = AppLauncher.startBackend()) {
            MessagesActivity messages = openMessages(context);
            String first = body(messages, 0).getText().toString();
            // Clicking undo keeps the message: the server still has it unhidden, and row 0 still
            // shows the same text.
            swipe(messages, 0).performClick();
            AppLauncher.settle();
            assertFalse((Boolean) AppLauncher.field(serverMessage(server, first), "hidden"));
            assertEquals(first, body(messages, 0).getText().toString());

            // This time undo is left alone. Four seconds of looper time let the snackbar run out,
            // after which the app hides the message on the server and drops it from the list.
            swipe(messages, 0);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            AppLauncher.settle();
            assertTrue((Boolean) AppLauncher.field(serverMessage(server, first), "hidden"));
            assertFalse(rows(messages).contains(first));
        }
    }

    /** Signs the seed customer in, has a plain-message push fetch her messages, and opens the messages screen. */
    private static MessagesActivity openMessages(Context context) throws Exception {
        LoginJobTest.submit(context, "anna@example.com", "secret1");
        FCMService push = Robolectric.buildService(FCMService.class).create().get();
        // The push carries only data entries. onMessageReceived is called directly, as the
        // messaging service would call it.
        push.onMessageReceived(new RemoteMessage.Builder("app").addData("action", "5")
                .addData("message", "Gold is near").build());
        AppLauncher.settle();

        // The screen is built after the fetch has settled, so its first load sees the stored
        // messages.
        MessagesActivity messages = Robolectric.buildActivity(MessagesActivity.class,
                new Intent(context, MessagesActivity.class)).setup().get();
        AppLauncher.settle();
        return messages;
    }

    /** Drags a row to the left by its width, as a finger does, and gives the undo button of the snackbar it brings. */
    private static View swipe(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.messages_list);
        View row = list.findContainingItemView(body(activity, position));
        // x starts 10 pixels inside the row's right edge so the down event lands on the row, and y
        // is the row's vertical middle in list coordinates.
        float x = row.getWidth() - 10f;
        float y = row.getY() + row.getHeight() / 2f;
        long start = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves each shift x by a tenth of the width, 10 ms apart. For a 1000-pixel row, x
        // goes 990, 890, down to -10, so the row is dragged its full width, and the up event at
        // 110 ms ends there.
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(start, start + 10 * i, MotionEvent.ACTION_MOVE, x - row.getWidth() * i / 10f, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(start, start + 110, MotionEvent.ACTION_UP, x - row.getWidth(), y, 0));
        View undo = null;
        // This polls up to 40 times in 50 ms steps of looper time, two seconds in all, until the
        // undo is shown. If it never shows, the last lookup, possibly null, is returned, and the
        // caller's click fails.
        for (int i = 0; i < 40 && (undo == null || !undo.isShown()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            undo = activity.findViewById(R.id.snackbar_action);
        }
        return undo;
    }

    /** A message of the backend stand-in's store, by its text. */
    private static Object serverMessage(Object server, String text) throws Exception {
        // The backend store's messages are reached by reflection and matched on description; the
        // method returns null when no message has that text.
        for (Object message : (List<?>) AppLauncher.field(AppLauncher.field(server, "store"), "messages")) {
            if (text.equals(AppLauncher.field(message, "description"))) {
                return message;
            }
        }
        return null;
    }

    /** The stored message at a position, loaded as the screen's presenter loads its list. */
    private static Message stored(Context context, int position) {
        // DisplayConfig is initialised first, so the store can be reached. get throws
        // IndexOutOfBoundsException when the customer has fewer messages than the position.
        DisplayConfig.init(context);
        return (Message) DisplayConfig.getNotificationStore().getByUserId(SessionFactory.createSession(context).getId()).get(position);
    }

    /** The texts the list shows, row by row. */
    private static List<String> rows(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.messages_list);
        List<String> texts = new ArrayList<>();
        // Each row is read through body, which scrolls to it first, so rows beyond the screen are
        // read too.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(body(activity, i).getText().toString());
        }
        return texts;
    }

    /** The text view of one row, scrolled into view. */
    private static TextView body(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.messages_list);
        // Scrolling and then idling the main looper binds the position. Without that, an
        // off-screen row has no view holder and the lookup throws NullPointerException.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.bodyView);
    }
}
