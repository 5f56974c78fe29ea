/*
 * Process-wide singleton around LocalBroadcastManager: one lazily built instance lets any
 * component register receivers and send intents that never leave the app process. Paired names
 * such as register and registerReceiver are aliases, so either may be used.
 */
package broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Sends and receives the app's broadcasts inside the process only.
 */
public final class Broadcaster {
    /**
     * Read and written only inside the synchronized getInstance, so two threads cannot build two
     * instances.
     */
    private static Broadcaster instance;

    private final LocalBroadcastManager manager;

    private Broadcaster(Context context) {
        this.manager = LocalBroadcastManager.getInstance(context);
    }

    /**
     * Returns the one instance, created on the first call from the application context.
     */
    public static synchronized Broadcaster getInstance(Context context) {
        if (instance == null) {
            // The application context is kept because the instance lives as long as the process,
            // and holding an activity here would keep it from being collected.
            instance = new Broadcaster(context.getApplicationContext());
        }
        return instance;
    }

    public void register(BroadcastReceiver receiver, IntentFilter filter) {
        this.manager.registerReceiver(receiver, filter);
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        register(receiver, filter);
    }

    public void unregister(BroadcastReceiver receiver) {
        this.manager.unregisterReceiver(receiver);
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        unregister(receiver);
    }

    /**
     * Delivers the intent to the receivers registered for its action.
     *
     * @return whether any receiver matched
     */
    public boolean send(Intent intent) {
        return this.manager.sendBroadcast(intent);
    }

    public boolean sendBroadcast(Intent intent) {
        return send(intent);
    }
}
