/*
 * Feeds pushes straight into an FCMService built by Robolectric, bypassing Firebase, and checks
 * the effects the app produces: posted notifications, local broadcasts, and the read flags and
 * device tokens stored on the backend. Each test signs in through LoginJobTest.submit and reads
 * the backend's store by reflection with anna() and message(). Background work is flushed with
 * AppLauncher.settle(), and scheduled jobs are found in the shadow JobScheduler and started by
 * hand.
 */
package com.jalmevel.android.client.standard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.config.SessionFactory;

import com.google.firebase.messaging.RemoteMessage;
import com.jalmevel.android.common.clients.service.PushReadResender;
import com.jalmevel.android.client.standard.service.FCMService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import push.ReceiverActions;

/**
 * The push jobs, with the seed customer signed in through the login screen and pushes handed to the
 * app's FCMService as Firebase hands them: a plain message is notified and its receipt sent, a data
 * action is broadcast, a new token replaces the old one on the server, and a receipt that failed
 * while the server was down is sent by the re-send job when the scheduler runs it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PushJobTest {

    @Test
    public void plainMessageIsNotifiedAndAcknowledgedAndADataActionIsBroadcast() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        try (AutoCloseable server = AppLauncher.startBackend()) {
            signIn(context);
            List<Intent> broadcasts = new ArrayList<>();
            BroadcastReceiver receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    broadcasts.add(intent);
                }
            };
            // Registered before the pushes arrive so no broadcast is missed, and removed in
            // finally so the singleton does not keep it if an assertion fails.
            LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter(ReceiverActions.ACTION_POINTS_UPDATED));
            try {
                FCMService push = Robolectric.buildService(FCMService.class).create().get();
                // Action 5 with an id and a text is the push expected to post a notification and
                // mark message 93 as read on the backend.
                push.onMessageReceived(new RemoteMessage.Builder("app").addData("action", "5").addData("id", "93")
                        .addData("message", "Gold is near").build());
                // Action 6 carries bid, which is expected to come out as the BUSINESS_ID extra of
                // the broadcast.
                push.onMessageReceived(new RemoteMessage.Builder("app").addData("action", "6").addData("bid", "1").build());
                AppLauncher.settle();
            } finally {
                LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
            }

            List<Notification> posted = shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications();
            // Exactly one notification is expected, because the broadcast push posts none.
            assertEquals(1, posted.size());
            assertEquals("Gold is near", posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
            assertTrue((Boolean) AppLauncher.field(message(server, 93), "read"));
            assertEquals(1, broadcasts.size());
            // Using -1 as the default makes a missing extra fail the comparison.
            assertEquals(1L, broadcasts.get(0).getLongExtra("BUSINESS_ID", -1));
        }
    }

    @Test
    public void aNewTokenReplacesTheOldOneOnTheServer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        try (AutoCloseable server = AppLauncher.startBackend()) {
            FCMService push = Robolectric.buildService(FCMService.class).create().get();
            // The token arrives before sign-in, and sign-in must send it, as checked right after.
            push.onNewToken("token-one");
            signIn(context);
            assertEquals("[token-one]", String.valueOf(AppLauncher.field(anna(server), "deviceTokens")));

            push.onNewToken("token-two");
            AppLauncher.settle();
            // The list holds only the new token, so the old one is replaced rather than kept
            // alongside it.
            assertEquals("[token-two]", String.valueOf(AppLauncher.field(anna(server), "deviceTokens")));
        }
    }

    @Test
    public void aReceiptThatFailedReachesTheServerWhenTheJobRuns() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AutoCloseable down = AppLauncher.startBackend();
        signIn(context);
        // Closing the backend after sign-in makes the read receipt fail, which should leave the
        // resender job pending.
        down.close();
        FCMService push = Robolectric.buildService(FCMService.class).create().get();
        push.onMessageReceived(new RemoteMessage.Builder("app").addData("action", "5").addData("id", "93")
                .addData("message", "Gold is near").build());
        AppLauncher.settle();

        try (AutoCloseable server = AppLauncher.startBackend()) {
            // Robolectric's scheduler never runs jobs itself, so the pending PushReadResender is
            // found by its service class name and its onStartJob is called directly. If no such
            // job is pending, the loop does nothing and the read assertion fails.
            for (JobInfo job : context.getSystemService(JobScheduler.class).getAllPendingJobs()) {
                if (job.getService().getClassName().equals(PushReadResender.class.getName())) {
                    Robolectric.buildService(PushReadResender.class).create().get().onStartJob((android.app.job.JobParameters) null);
                }
            }
            AppLauncher.settle();
            assertTrue((Boolean) AppLauncher.field(message(server, 93), "read"));
            assertEquals("", SessionFactory.createSession(context).getRegion());
        }
    }

    private static void signIn(Context context) throws Exception {
        LoginJobTest.submit(context, "anna@example.com", "secret1");
    }

    /** The seed customer as the backend stand-in's store holds her. */
    private static Object anna(Object server) throws Exception {
        // Customers are keyed by Long, so the key must be 1L; an int 1 would box to Integer and
        // find nothing.
        return ((Map<?, ?>) AppLauncher.field(AppLauncher.field(server, "store"), "customers")).get(1L);
    }

    /** A message of the backend stand-in's store, by id. */
    private static Object message(Object server, long id) throws Exception {
        for (Object message : (List<?>) AppLauncher.field(AppLauncher.field(server, "store"), "messages")) {
            // Unboxing the stored Long makes == compare values; the method returns null when no
            // message has the id.
            if ((Long) AppLauncher.field(message, "id") == id) {
                return message;
            }
        }
        return null;
    }
}
