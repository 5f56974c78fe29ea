package com.jalmevel.android.client.standard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.config.SessionFactory;
import app.messages.Message;
import app.store.DisplayConfig;

import com.google.firebase.messaging.RemoteMessage;
import com.jalmevel.android.client.standard.service.FCMService;
import com.jalmevel.android.client.standard.view.activity.LoginStandardActivity;
import com.jalmevel.android.client.standard.view.activity.MessagesActivity;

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
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MessagesJobTest {

    @Test
    public void listsTheFetchedMessagesAndMarksATappedOneRead() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        try (AutoCloseable server = AppLauncher.startBackend()) {
            Intent login = new Intent(context, LoginStandardActivity.class);
            LoginStandardActivity activity = Robolectric.buildActivity(LoginStandardActivity.class, login).setup().get();
            ((EditText) activity.findViewById(R.id.email)).setText("anna@example.com");
            ((EditText) activity.findViewById(R.id.password)).setText("secret1");
            activity.findViewById(R.id.email_sign_in_button).performClick();
            AppLauncher.settle();
            FCMService push = Robolectric.buildService(FCMService.class).create().get();
            push.onMessageReceived(new RemoteMessage.Builder("app").addData("action", "5")
                    .addData("message", "Gold is near").build());
            AppLauncher.settle();

            MessagesActivity messages = Robolectric.buildActivity(MessagesActivity.class,
                    new Intent(context, MessagesActivity.class)).setup().get();
            AppLauncher.settle();
            assertEquals(Arrays.asList("Collect 1000 points to reach the Gold level and 5% cashback.",
                    "Two cappuccinos for the price of one at Corner Café Centre.",
                    "Show your card at the till to collect points."), rows(messages));
            assertFalse(stored(context, 0).isRead());

            body(messages, 0);
            RecyclerView list = messages.findViewById(R.id.messages_list);
            list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.messageRow).performClick();
            AppLauncher.settle();
            TextView shown = ShadowDialog.getLatestDialog().findViewById(R.id.dialogMessageTitle);
            assertEquals("Collect 1000 points to reach the Gold level and 5% cashback.", shown.getText().toString());
            assertTrue(stored(context, 0).isRead());
        }
    }

    /** The stored message at a position, loaded as the screen's presenter loads its list. */
    private static Message stored(Context context, int position) {
        DisplayConfig.init(context);
        return (Message) DisplayConfig.getNotificationStore().getByUserId(SessionFactory.createSession(context).getId()).get(position);
    }

    /** The texts the list shows, row by row. */
    private static List<String> rows(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.messages_list);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(body(activity, i).getText().toString());
        }
        return texts;
    }

    /** The text view of one row, scrolled into view. */
    private static TextView body(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.messages_list);
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.bodyView);
    }
}
