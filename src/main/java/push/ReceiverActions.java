/*
 * Firebase messaging service that turns data pushes into local broadcasts, stored messages and
 * notifications. onCreate builds the customer session, profile, API client, store and two
 * callbacks. handleData then branches on the numeric "action" code. Codes that produce a visible
 * message set pendingMessage and request points history; PendingMessagesCallback or
 * MessageReadCallback then show it via showNotification and clear it. markPushRead reports a push
 * as read, with its own retry and resend handling.
 */
package push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import app.config.LocationProfile;
import app.config.ProfileFactory;
import app.config.Session;
import app.config.SessionFactory;

import app.http.ResultCallback;

import app.push.PushApplication;

import app.store.DisplayConfig;
import app.store.NotificationStore;

import api.ApiFactory;
import api.ErrorHandler;
import api.RemoteApi;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.jalmevel.android.client.standard.view.activity.InitialActivity;
import com.jalmevel.android.client.standard.view.activity.MessagesActivity;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Map;

import app.util.CollectionUtils;

import app.messages.Message;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Abstract: a subclass must implement the four prepare hooks. showNotification calls each one just
 * before it picks the target activity or sets the icons.
 */
public abstract class ReceiverActions extends FirebaseMessagingService {

    ///////////////////////////////////////////////////////////////////////////
    // constants
    ///////////////////////////////////////////////////////////////////////////

    public static final String ACTION_POINTS_UPDATED = ReceiverActions.class.getName().concat(".POINTS_UPDATED");
    /**
     * Each action is the class's fully qualified name plus a suffix. handleData picks at most one
     * per push and sends it through LocalBroadcastManager.
     */
    public static final String ACTION_TRANSFER_POINTS_RECEIVED = ReceiverActions.class.getName().concat(".TRANSFER_POINTS_RECEIVED");
    public static final String ACTION_TRANSFER_SUPERPOINTS_RECEIVED = ReceiverActions.class.getName().concat(".TRANSFER_SUPERPOINTS_RECEIVED");
    public static final String ACTION_VOUCHER_TRANSFER_RECEIVED = ReceiverActions.class.getName().concat(".VOUCHER_TRANSFER_RECEIVED");
    public static final String ACTION_REWARDS_UPDATED = ReceiverActions.class.getName().concat(".REWARDS_UPDATED");
    public static final String ACTION_MERCHANT_DETAILS_UPDATED = ReceiverActions.class.getName().concat(".MERCHANT_DETAILS_UPDATED");
    public static final String ACTION_CUSTOMER_CONFIRMATION_STATUS = ReceiverActions.class.getName().concat(".CUSTOMER_CONFIRMATION_STATUS");
    public static final String ACTION_MESSAGES_UPDATED = ReceiverActions.class.getName().concat(".MESSAGES_UPDATED");

    ///////////////////////////////////////////////////////////////////////////
    // fields
    ///////////////////////////////////////////////////////////////////////////

    private RemoteApi apiClient;

    /**
     * Logged-in customer. If SessionFactory fails in onCreate this stays null, and paths that call
     * getId then throw and are caught by their callers.
     */
    private Session customer;

    /**
     * Profile holding the push token and the archived flag; onNewToken rebuilds it if it is null.
     */
    private LocationProfile session;

    /**
     * The message waiting for the points-history response. It is package-private because the
     * callbacks and PushRetryTask read it and reset it. Only one is held, so a second push before
     * the response replaces the first.
     */
    Message pendingMessage;

    private ResultCallback pendingCallback;

    /**
     * The error side of reportPointsHistory; onCreate attaches a PushRetryTask to it for retries.
     */
    private ErrorHandler resendCallback;

    private NotificationStore messageStore;

    private NotificationManager notificationManager;

    ///////////////////////////////////////////////////////////////////////////
    // private methods
    ///////////////////////////////////////////////////////////////////////////

    private Message createMessage(String messageText) throws IOException {
        // Null text returns null without touching pendingMessage or calling the server. Otherwise
        // the message becomes pendingMessage before the request, because the response callbacks
        // read it from there.
        if (messageText != null) {
            Message message = new Message();
            message.setDate(new Date());
            message.setBody(messageText);
            pendingMessage = message;
            apiClient.reportPointsHistory(pendingCallback, resendCallback, customer.getId(), customer.getEmail());
            return message;
        }
        return null;
    }

    ///////////////////////////////////////////////////////////////////////////
    // abstract methods
    ///////////////////////////////////////////////////////////////////////////

    protected abstract void prepareMessagesActivity();

    protected abstract void prepareInitialActivity();

    protected abstract void prepareSmallIcon();

    protected abstract void prepareLargeIcon();

    ///////////////////////////////////////////////////////////////////////////
    // package methods
    ///////////////////////////////////////////////////////////////////////////

    final void fillMessage(Message message) {
        // Stores the message with the customer id and keeps the id the store returns.
        // createMessage returns the same object it put in pendingMessage, so this id is the one
        // showNotification later uses. If the customer or the message is null, nothing is stored.
        Session customer = this.customer;
        if (customer != null && message != null) {
            message.setCustomerId(customer.getId());
            message.setId(messageStore.insert(message));
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // override methods
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public final void onNewToken(String newToken) {
        Log.e("NEW_TOKEN", newToken);
        // The profile is built on demand if onCreate could not build it; if that also fails, the
        // token is dropped.
        if (session == null) {
            try {
                session = new ProfileFactory(getApplicationContext()).createProfile();
            } catch (Exception exc) {
                exc.printStackTrace();
            }
        }
        if (session == null) {
            return;
        }
        // Read before the new token is stored, because the comparison below needs the previous
        // token.
        String oldToken = session.getGcmRegistrationId();
        session.setGcmRegistrationId(newToken);
        // The refresh runs only when an earlier token exists, it differs from the new one, and an
        // activity is current, because the application is reached through that activity. For
        // example, old "a", new "b", activity shown gives refreshToken("a").
        if (!CollectionUtils.isEmpty(oldToken) && !newToken.equals(oldToken) && PushApplication.getCurrentActivity() != null) {
            try {
                PushApplication app = (PushApplication) PushApplication.getCurrentActivity().getApplication();
                app.refreshToken(oldToken);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onMessageReceived(RemoteMessage message) {
        // Exceptions from handling are printed here instead of propagating out of the callback.
        try {
            handleData(message.getData());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onCreate() {
        // Each dependency is built in its own try, so one failure leaves only that field null.
        try {
            customer = SessionFactory.createSession(this.getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The store and notification manager are set up outside any try, so a failure here aborts
        // onCreate.
        DisplayConfig.init(getApplicationContext());
        messageStore = DisplayConfig.getNotificationStore();
        this.notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        try {
            apiClient = ApiFactory.create(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            session = new ProfileFactory(getApplicationContext()).createProfile();
        } catch (Exception e) {
            e.printStackTrace();
        }
        pendingCallback = new PendingMessagesCallback(this);
        resendCallback = new MessageReadCallback(this);
        // The error callback gets a PushRetryTask, which sends the points-history request again
        // with whatever message is then pending.
        resendCallback.setSession(new PushRetryTask(this));
    }

    ///////////////////////////////////////////////////////////////////////////
    // private methods
    ///////////////////////////////////////////////////////////////////////////

    private void handleData(Map map) throws IOException {
        // A "time" value other than null or the text "null" must parse as a long, or the
        // NumberFormatException ends handling; the parsed value is not kept.
        String timeAsStr = (String) map.get("time");
        if (timeAsStr != null && !timeAsStr.equals("null")) {
            Long.parseLong(timeAsStr);
        }
        String action = "";
        Intent intent;
        String actionAsStr = (String) map.get("action");
        int actionCode;
        // A missing or non-numeric "action" drops the push silently.
        try {
            actionCode = Integer.parseInt(actionAsStr);
        } catch (Exception e) {
            return;
        }
        Bundle extras = new Bundle();
        // Negative codes and code 5 are message pushes. They are handled only when the profile is
        // archived, and they skip the uid check and the broadcast.
        if (actionCode < 0 || actionCode == 5) {
            if (session.isArchived()) {
                createMessage(actionCode != 5 ? (String) map.get("message") : (String) map.get("message"));
                String messageId = (String) map.get("id");
                // If the push carries an id, it is reported read through reportFeedback, with the
                // resend flag false.
                if (!CollectionUtils.isEmpty(messageId)) {
                    markPushRead(apiClient, customer, session, getApplicationContext(), messageId, false);
                }
            }
        } else {
            map.toString();
            // A push for a different uid is logged and dropped; for example, uid "42" while the
            // customer id is 7. A push with no uid passes. A non-numeric uid throws and ends
            // handling.
            if (map.get("uid") != null) {
                Long uid = Long.parseLong((String) map.get("uid"));
                if (customer.getId() != uid.longValue()) {
                    String tag = "f";
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append("User with id ");
                    sb2.append(uid);
                    sb2.append(" is not logged in, push notification cannot be processed.");
                    Log.w(tag, sb2.toString());
                    return;
                }
            }
            // Codes 1 and 8 give MERCHANT_DETAILS_UPDATED, 6 gives POINTS_UPDATED and 7 gives
            // REWARDS_UPDATED. Codes 12 to 15 go through the switch, and any other code is logged
            // with no broadcast.
            if (actionCode != 1) {
                if (actionCode != 6) {
                    if (actionCode == 7) {
                        action = ACTION_REWARDS_UPDATED;
                    } else if (actionCode != 8) {
                        String customFormat;
                        switch (actionCode) {
                            case 12:
                                // Only "true", in any letter case, counts as confirmed; a missing
                                // value gives false. The customer's active flag is set before the
                                // broadcast.
                                boolean confirmed = Boolean.parseBoolean((String) map.get("confirmed"));
                                customer.setActive(confirmed);
                                extras.putBoolean("CUSTOMER_CONFIRMATION_STATUS", confirmed);
                                action = ACTION_CUSTOMER_CONFIRMATION_STATUS;
                                break;
                            case 13:
                                String pointsCountAsStr = (String) map.get("points");
                                // A value that CollectionUtils.isEmpty rejects, an unparsable
                                // value, or zero produces no message and an empty action, so
                                // nothing is broadcast; "abc" parses to 0 and is skipped.
                                if (!CollectionUtils.isEmpty(pointsCountAsStr)) {
                                    int pointsCount;
                                    try {
                                        pointsCount = Integer.parseInt(pointsCountAsStr);
                                    } catch (NumberFormatException e2) {
                                        pointsCount = 0;
                                    }
                                    if (pointsCount != 0) {
                                        extras.putInt("EXTRA_TAG_CUSTOMER_POINTS", pointsCount);
                                        // The count, sender name and sender email are
                                        // MessageFormat arguments 0 to 2 of a string resource; the
                                        // result becomes the pending message and is stored.
                                        customFormat = MessageFormat.format(getString(2131820844), new Object[]{Integer.valueOf(pointsCount), map.get("name"), map.get("email")});
                                        fillMessage(createMessage(customFormat));
                                        action = ACTION_TRANSFER_POINTS_RECEIVED;
                                        break;
                                    }
                                    action = "";
                                    break;
                                }
                                action = "";
                                break;
                            case 14:
                                // Same rules as code 13, but with the superpoints extra and a
                                // different string resource.
                                pointsCountAsStr = (String) map.get("points");
                                if (!CollectionUtils.isEmpty(pointsCountAsStr)) {
                                    int superpoints;
                                    try {
                                        superpoints = Integer.parseInt(pointsCountAsStr);
                                    } catch (NumberFormatException e3) {
                                        superpoints = 0;
                                    }
                                    if (superpoints != 0) {
                                        extras.putInt("EXTRA_TAG_CUSTOMER_SUPERPOINTS", superpoints);
                                        customFormat = MessageFormat.format(getString(2131820845), new Object[]{Integer.valueOf(superpoints), map.get("name"), map.get("email")});
                                        fillMessage(createMessage(customFormat));
                                        action = ACTION_TRANSFER_SUPERPOINTS_RECEIVED;
                                        break;
                                    }
                                    action = "";
                                    break;
                                }
                                action = "";
                                break;
                            case 15:
                                fillMessage(createMessage(MessageFormat.format(getString(2131820846), new Object[]{map.get("descr"), map.get("name"), map.get("email")})));
                                action = ACTION_VOUCHER_TRANSFER_RECEIVED;
                                break;
                            default:
                                Log.e("f", "Unknown 'action'= " + actionCode + " just received !!!");
                                action = "";
                                break;
                        }
                    } else {
                        action = ACTION_MERCHANT_DETAILS_UPDATED;
                    }
                } else {
                    map.toString();
                    action = ACTION_POINTS_UPDATED;
                }
            } else {
                action = ACTION_MERCHANT_DETAILS_UPDATED;
            }
            if (!CollectionUtils.isEmpty(action)) {
                intent = new Intent(action);
                // The action variable is reused for the bid text, after the intent already holds
                // the action. An unparsable bid is logged and the broadcast goes out without
                // BUSINESS_ID.
                if (map.get("bid") != null) {
                    action = (String) map.get("bid");
                    try {
                        extras.putLong("BUSINESS_ID", Long.parseLong(action));
                    } catch (Exception e4) {
                        Log.e("f", "Cannot parse bid: ".concat(String.valueOf(action)));
                    }
                }
                intent.putExtras(extras);
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // static methods
    ///////////////////////////////////////////////////////////////////////////

    public static void markPushRead(RemoteApi client, Session customer, LocationProfile session, Context context, String messageId, boolean reportCashback) {
        // Each call builds a new ResendReadCallback and MarkReadRetryTask from the same arguments,
        // so a retry repeats exactly this request. A true flag selects reportCashback and false
        // selects reportFeedback; both send the stored push token, the message id and the customer
        // email.
        ErrorHandler callback = new ResendReadCallback(messageId, reportCashback);
        callback.setSession(new MarkReadRetryTask(client, customer, session, context, messageId, reportCashback));
        try {
            if (reportCashback) {
                client.reportCashback(callback, session.getGcmRegistrationId(), messageId, customer.getEmail());
            } else {
                client.reportFeedback(callback, session.getGcmRegistrationId(), messageId, customer.getEmail());
            }
        } catch (Exception exception) {
            Log.e("f", "Cannot mark push message as read, message id: " + messageId, exception);
        }
    }

    static void showNotification(ReceiverActions service, Message message) {
        // Body and id are read first, so a null message fails here, and the callers catch the
        // exception.
        String msgText = message.getBody();
        long messageId = message.getId();
        Intent notificationIntent;
        // With an activity in front, the tap opens MessagesActivity; otherwise it opens
        // InitialActivity. The matching prepare hook runs just before.
        if (PushApplication.getCurrentActivity() != null) {
            service.prepareMessagesActivity();
            notificationIntent = new Intent((Context) service, MessagesActivity.class);
        } else {
            service.prepareInitialActivity();
            notificationIntent = new Intent((Context) service, InitialActivity.class);
        }
        notificationIntent.putExtra("PUSH_MESSAGES_ARRIVED", message);
        notificationIntent.setFlags(603979776);
        // The message id, cast to int, is both the request code and the notification id. Messages
        // with different ids get separate notifications, equal ids replace each other, and ids
        // above Integer.MAX_VALUE are truncated by the cast.
        PendingIntent pendingIntent = PendingIntent.getActivity((Context) service, (int) messageId, notificationIntent, 134217728);
        String title = service.getResources().getString(2131820582);
        NotificationCompat.Builder mBuilder;
        // On API 26 and above a channel is required. It is created once under an id built from the
        // app title; later calls find it and reuse it.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel notificationChannel;
            if (service.notificationManager.getNotificationChannel("LOY101" + title) == null) {
                notificationChannel = new NotificationChannel("LOY101" + title, title, NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.setDescription(title);
                service.notificationManager.createNotificationChannel(notificationChannel);
            }
            mBuilder = new NotificationCompat.Builder(service, "LOY101" + title);
        } else {
            mBuilder = new NotificationCompat.Builder(service, (String) null);
        }
        // The badge number is the current customer's unread count at display time.
        int unread = service.messageStore.countUnread(service.customer.getId());
        service.prepareSmallIcon();
        mBuilder.setSmallIcon(2131231004);
        Context applicationContext = service.getApplicationContext();
        service.prepareLargeIcon();
        mBuilder.setColor(ContextCompat.getColor(applicationContext, 2131099922));
        mBuilder.setContentTitle(title);

        NotificationCompat.BigTextStyle notiStyle = new NotificationCompat.BigTextStyle();
        notiStyle.bigText(msgText);
        mBuilder.setStyle(notiStyle);
        mBuilder.setContentText(msgText);
        mBuilder.setAutoCancel(true);
        mBuilder.setContentIntent(pendingIntent);
        mBuilder.setNumber(unread);
        mBuilder.setDefaults(7);
        NotificationManager manager = service.notificationManager;
        int generatedKey = (int) messageId;
        manager.notify(generatedKey, mBuilder.build());
    }

    static void sendMessage(ReceiverActions service, Message msg) throws IOException {
        // Sets the pending message and sends the points-history request again with the service's
        // shared callbacks; PushRetryTask calls it. A null apiClient or customer throws
        // NullPointerException, which the retry task catches.
        service.pendingMessage = msg;
        RemoteApi apiClient = service.apiClient;
        ResultCallback pendingCallback = service.pendingCallback;
        ErrorHandler pendingMessage = service.resendCallback;
        apiClient.reportPointsHistory(pendingCallback, pendingMessage, service.customer.getId(), service.customer.getEmail());
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
