package app.push;

import app.config.LocationProfile;
import app.config.ProfileFactory;
import app.config.Session;
import app.config.SessionFactory;
import app.http.ContextProvider;
import app.http.ErrorRunnableHandler;
import app.http.LogoutService;
import app.http.ResultCallback;
import app.loyalty.Credentials;

import api.ApiFactory;
import api.ErrorHandler;
import api.RemoteApi;

import app.navigation.ActivityIntentBuilder;

import app.util.CollectionUtils;

import app.settings.SettingsProvider;

import app.messages.Message;

import app.store.DisplayConfig;

import app.locale.LocalizedActivity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;

import com.google.firebase.FirebaseApp;
import com.google.firebase.installations.FirebaseInstallations;
import com.jalmevel.android.client.standard.view.activity.InitialActivity;
import com.jalmevel.android.common.clients.service.PushReadResender;

import com.google.android.gms.tasks.Task;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class SettingsSyncer extends Application
{
    /**
     * Assigned in the static block.
     */
    public static final int DEFAULT_FLAGS;

    private static boolean ready;
    private static LocalizedActivity foregroundActivity;
    private static Class mainActivityClass;
    private RemoteApi apiClient;
    private Session preferences;
    LocationProfile settings;
    private ResultCallback pendingCallback;
    private ErrorHandler  pendingRequest;

    static
    {

        DEFAULT_FLAGS = 0;
    }

    /**
     * Unregisters from the given push token and saves the new one as the push token of this device.
     *
     * @param oldToken The token to replace.
     * @param newToken The new token.
     */
    static void replaceRegistration(SettingsSyncer service, String oldToken, String newToken)
    {
        try
        {
            // Unregister from the token and then register to the new one.
            service.registerTokenAsync(oldToken,
                            new UnregisterPushTask(service, newToken));
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Saves the version and the push token in the shared preferences.
     *
     * @param token       The push token.
     * @param versionCode The app's version.
     */
    static void storeVersionAndToken(SettingsSyncer service, String token, int versionCode)
    {
        service.settings.setGcmRegisteredAppVersion(versionCode);
        service.settings.setGcmRegistrationId(token);
    }

    public static boolean isInitialized()
    {
        return ready;
    }

    /**
     * Clears the current activity.
     *
     * @param activity The activity.
     */
    public static void clearForegroundActivity(LocalizedActivity activity)
    {
        // Clears only when the given activity is still the current one, so a later activity's
        // pause does not erase a newer foreground activity.
        if (activity.equals(foregroundActivity))
        {
            foregroundActivity = null;
        }
    }

    /**
     * Restarts the app. The first activity shown is the {@code mainActivityClass}.
     */
    private static void launchInitialActivity()
    {
        Bundle b = new Bundle();
        b.putBoolean("EXTRA_TAG_FIRST_LAUNCH", false);
        // Requires a foreground activity; with none set, the builder gets a null activity.
        ActivityIntentBuilder builder = new ActivityIntentBuilder(foregroundActivity, mainActivityClass);
        builder.setClearTask(true);
        builder.setExtras(b);
        builder.setMode(2);
        builder.start();
    }

    /**
     * Deletes a directory.
     *
     * @return {@code true} if and only if the file or directory is successfully deleted; {@code false}
     * otherwise
     */
    public static boolean deleteRecursively(File dir)
    {
        if (dir == null)
        {
            return false;
        }
        if (dir.isDirectory())
        {
            // Returns null on an I/O error, which would throw here; callers in this class catch
            // that.
            for (String aChildren : dir.list())
            {
                boolean success = deleteRecursively(new File(dir, aChildren));
                // Stops at the first child that can't be deleted, leaving the rest in place.
                if (!success)
                {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    /**
     * Returns the version code of the given context.
     */
    static int getVersionCode(Context context)
    {
        try
        {
            return context.getPackageManager()
                            .getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e)
        {
            // The own package name must always resolve, so failure is treated as unrecoverable.
            throw new RuntimeException("Could not getFile package name: " + e);
        }
    }

    /**
     * Gets the current token, if the app hasn't been updated, or an empty string.
     *
     * @return The push token.
     */
    final String getValidToken()
    {
        // A version mismatch also wipes the stored token as a side effect, so the next check
        // re-registers.
        if (settings.getGcmRegisteredAppVersion()
                        != getVersionCode(getApplicationContext()))
        {
            settings.setGcmRegistrationId("");
            Log.w("i", "App version changed.");
            return "";
        } else
        {
            return settings.getGcmRegistrationId();
        }
    }

    /**
     * Returns the current activity.
     */
    public static LocalizedActivity getCurrentActivity()
    {
        return foregroundActivity;
    }

    /**
     * Saves the new account data and uploads the push token to the server.
     *
     * @param context       The application context.
     * @param credentials   The new account data.
     * @param venueUpdateId The account data.
     * @param loyaltyId     The account data.
     * @param coBrandId     The account data.
     */
    static void handleRegistrationResult(Context context, Session session, LocationProfile settings,
            RemoteApi apiClient, Credentials credentials, String venueUpdateId, String loyaltyId,
            String coBrandId)
    {
        session.update(credentials, loyaltyId, venueUpdateId);
        session.setToken(coBrandId);
        settings.setArchived(true);
        String[] permissions = credentials.getAccount()
                        .getScanCards();
        // Null and zero-length arrays are both treated as no permissions, which triggers a fetch
        // of them.
        boolean empty = (permissions == null || permissions.length == 0);

        if (empty)
        {
            try
            {
                apiClient.reportVenueUpdate(new OfferViewHolder(session),
                                new ErrorHandler("i"),
                                session.getEmail());
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        // Send the registered push token.
        if (foregroundActivity != null)
        {
            try
            {
                SettingsSyncer app = ((SettingsSyncer) foregroundActivity.getApplication());
                app.saveTokenAndUpload(app.settings.getGcmRegistrationId());
            } catch (Exception e)
            {
                Log.e("i", "Cannot register for push.", e);
            }
        }
        // An optional server message is kept for display, stamped with the current time and the
        // account id.
        if (!CollectionUtils.isEmpty(credentials.getMessage()))
        {
            String message = credentials.getMessage();
            DisplayConfig.init(context);
            DisplayConfig.getNotificationStore()
                            .insert(new Message(message, new Date(),
                                            credentials.getAccount()
                                                            .getId()));
        }

    }

    /**
     * Requests fine and coarse location permissions.
     *
     * @param activity    The activity requesting it.
     * @param requestCode The request code to be passed to the handling method.
     */
    public static void requestLocationPermissions(Activity activity, int requestCode)
    {
        boolean flag = (PermissionChecker.checkSelfPermission(activity,
                        Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED);
        boolean coarse = (PermissionChecker.checkSelfPermission(activity,
                        Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED);
        List<String> permissions = new ArrayList<>();

        if (!flag)
        {
            permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (!coarse)
        {
            permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        int size = permissions.size();
        // Requests only the permissions not yet granted and skips the dialog when both are held.
        if (size > 0)
        {
            ActivityCompat.requestPermissions(activity, permissions.toArray(new String[size]), requestCode);
        }
    }

    /**
     * Requests any missing location permissions.
     *
     * @param activity The activity requesting it.
     */
    public static void requestMissingLocationPermissions(Activity activity, boolean handleFine)
    {
        int aFineResult = PermissionChecker.checkSelfPermission(activity,
                        Manifest.permission.ACCESS_FINE_LOCATION);
        boolean flag = (aFineResult == PackageManager.PERMISSION_GRANTED);
        boolean coarse = (PermissionChecker.checkSelfPermission(activity,
                        Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED);
        if (!flag || !coarse)
        {
            Log.w("i", "A location permission is missing!");
            List<String> permissions = new ArrayList<>();

            // Handle fine permission.
            boolean result = ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION);
            // The fine permission is asked only when the caller allows it and the rationale check
            // returns true.
            if (handleFine && !flag && result)
            {
                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }

            // Handle coarse permission.
            boolean bCoarse = ActivityCompat.shouldShowRequestPermissionRationale(activity,
                            Manifest.permission.ACCESS_COARSE_LOCATION);
            if (!coarse && bCoarse)
            {
                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }

            int size = permissions.size();
            if (size > 0)
            {
                // Fixed request code 555; the activity's result handler must match it.
                ActivityCompat.requestPermissions(activity,
                                permissions.toArray(new String[size]), 555);
            } else
            {
                Log.w("i",
                        "The user has chosen the Don't ask again option or the device policy prohibits the app from having this permission!");
            }
        }
    }

    /**
     * Uploads a push token to the server. If there isn't a user logged in,
     * the stored one is used. But if there isn't one, no token is sent.
     *
     * @param token The push token.
     * @throws IOException In case of a communication error.
     */
    private void uploadToken(String token) throws IOException
    {
        String loyaltyId = settings.getAppName();
        // Falls back to the default loyalty id when no user id is stored.
        if (CollectionUtils.isEmpty(loyaltyId))
        {
            loyaltyId = settings.getAppName();
        }
        apiClient.reportTokenRefresh(token, loyaltyId, preferences.getEmail());
    }

    /**
     * Call when the application has performed its initialization.
     */
    public static void markInitialized()
    {
        ready = true;
    }

    /**
     * Sets a current activity.
     *
     * @param activity The activity.
     */
    public static void setForegroundActivity(LocalizedActivity activity)
    {
        foregroundActivity = activity;
    }

    /**
     * Starts asynchronously the registration process.
     *
     * @param backgroundThread The context.
     */
    public static void processRegistration(ContextProvider backgroundThread)
                    throws IOException
    {
        WeakReference<ContextProvider> activityRef = new WeakReference<>(backgroundThread);
        RemoteApi apiClient = ApiFactory.create(backgroundThread.getContext());
        final LocationProfile settings = new ProfileFactory(backgroundThread.getContext()).createProfile();
        final Session session = SessionFactory.createSession(backgroundThread.getContext());
        final String venueUpdateId = session.getSource();
        final String loyaltyId = session.getStatus();
        final String coBrandId = session.getCountry();
        // The session stays as it is while the request runs, so other requests that fail with 401
        // meanwhile log in again with the same identifiers; a success overwrites it and a failure
        // logs the user out. With neither identifier stored there is nothing to register with, so
        // the user is logged out and the app restarts at the initial screen.
        if (CollectionUtils.isEmpty(coBrandId) && CollectionUtils.isEmpty(loyaltyId))
        {
            settings.setArchived(false);
            session.reset();
            Toast.makeText(backgroundThread.getContext(), 2131820955,
                            Toast.LENGTH_LONG)
                            .show();
            SettingsSyncer.launchInitialActivity();
        } else
        {
            // Callback that stores the registration result.
            ResultCallback<Credentials> callback =
                            new RegistrationCallback(activityRef, session, settings,
                                            apiClient, venueUpdateId, loyaltyId,
                                            coBrandId);
            ToastRunnable toastRunnable = new ToastRunnable(activityRef);
            ErrorRunnableHandler resultCallback = new ErrorRunnableHandler(toastRunnable);

            // The co-brand id takes priority; the loyalty id is used only when the co-brand id is
            // empty.
            if (!CollectionUtils.isEmpty(coBrandId))
            {
                apiClient.login(settings.getUpdatedAt(), resultCallback, callback,
                                venueUpdateId, coBrandId);
            } else if (!CollectionUtils.isEmpty(loyaltyId))
            {
                apiClient.reportSocialLogin(settings.getUpdatedAt(), resultCallback, callback, loyaltyId);
            }

        }
    }

    /**
     * Logs the user out, unregisters the push token and dismisses all active notifications.
     *
     * @param context            The context.
     * @param restartApplication Whether the initial activity is shown afterwards.
     * @throws IOException In case of a communication error.
     */
    public static void dismissAllNotifications(Context context, boolean restartApplication)
                    throws IOException
    {
        LocationProfile settings = SettingsProvider.get(context);
        boolean loggedIn = settings.isArchived();
        // Nothing to do when no one is logged in, so repeated logout calls are harmless.
        if (!loggedIn)
        {
            return;
        }
        LogoutService apiClient = ApiFactory.create(context);
        Session session = SessionFactory.createSession(context);
        if (foregroundActivity != null)
        {
            ((SettingsSyncer) foregroundActivity.getApplication()).unregisterToken();
        }
        settings.getUpdatedAt();
        apiClient.logout(session.getEmail());
        settings.setArchived(false);
        session.reset();
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                        .cancelAll();
        if (restartApplication)
        {
            launchInitialActivity();
        }
    }

    /**
     * Unregisters from the push token. Checks also if there is a user logged in.
     *
     * @param token    The token to unregister from.
     * @param callback The callback called when the unregister operation has been performed.
     * @throws IOException In case of a communication error.
     */
    final void registerTokenAsync(String token, Runnable callback) throws IOException
    {
        // Without a token or a logged-in email nothing is sent and the callback never runs.
        if (!CollectionUtils.isEmpty(token) && !CollectionUtils.isEmpty(preferences.getEmail()))
        {
            String loyaltyId = settings.getAppName();
            if (CollectionUtils.isEmpty(loyaltyId))
            {
                loyaltyId = settings.getAppName();
            }
            // The handler and callback are kept in fields so they stay reachable while the request
            // is pending.
            pendingRequest = new ErrorHandler("i");
            // On error the request is retried through a task that re-enters this method with the
            // same arguments.
            pendingRequest.setSession(new ServiceRetryTask(this, token, callback));
            pendingCallback =
                            (app.push.RunnableCallback) new app.push.RunnableCallback(callback);
            apiClient
                            .reportOpenIdLink((app.push.RunnableCallback) pendingCallback,
                                            pendingRequest, token, loyaltyId,
                                            preferences.getEmail());
        }
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        FirebaseApp.initializeApp(getApplicationContext());
        FirebaseInstallations instance = FirebaseInstallations.getInstance();
        Task<String> idTask = instance.getId();
        // The installation id is compared with the stored token once the task completes.
        idTask.addOnSuccessListener(new PushTokenListener(this, idTask));
        // Catch the crashes.
        Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        // Chains to the earlier handler so the default crash behaviour is kept.
        Thread.setDefaultUncaughtExceptionHandler(new CrashReportingHandler(previousHandler));
        try
        {
            this.apiClient = ApiFactory.create(this);
            this.preferences = SessionFactory.createSession(this);
            this.settings = new ProfileFactory(this).createProfile();
        } catch (Exception e)
        {
            Log.e("i", "Cannot initialize api communicator.", e);
        }
        this.initializeComponents();
        mainActivityClass = InitialActivity.class;
        // Delete the cache dir.
        Context context = getApplicationContext();
        try
        {
            // The cache is cleared on every start; failures are ignored so startup continues.
            deleteRecursively(context.getCacheDir());
        } catch (Exception ignored)
        {
        }
        PushReadResender.init(getApplicationContext());
    }

    /**
     * Unregisters from the old push token and uploads the stored (new) one with the current app
     * version, if a user is logged in.
     *
     * @param oldToken The old token.
     * @throws IOException In case of a communication error.
     */
    public final void refreshToken(String oldToken) throws IOException
    {
        // If there is a user logged in.
        if (!CollectionUtils.isEmpty(oldToken) && !CollectionUtils.isEmpty(preferences.getEmail()))
        {
            String storedToken = settings.getGcmRegistrationId();
            // Unregister from the old token.
            if (storedToken != null)
            {
                // unregisterToken sends the stored token, so the old one is put back for it. Must
                // run before the version is saved: it reads the token through the version check.
                settings.setGcmRegistrationId(oldToken);
                unregisterToken();
                // Save the new token with the current version.
                int versionCode = getVersionCode(getApplicationContext());
                settings.setGcmRegisteredAppVersion(versionCode);
                settings.setGcmRegistrationId(storedToken);
                // Upload the new token.
                uploadToken(storedToken);
            }
        }
    }

    /**
     * Saves a push token in the preferences and registers to it.
     *
     * @param token The token to save.
     * @throws IOException In case of a communication error.
     */
    protected final void saveTokenAndUpload(String token) throws IOException
    {
        // A null token is ignored, so neither the version nor the token is overwritten.
        if (token != null)
        {
            int versionCode = getVersionCode(getApplicationContext());
            settings.setGcmRegisteredAppVersion(versionCode);
            settings.setGcmRegistrationId(token);
            uploadToken(token);
        }
    }

    /**
     * Unregisters from the stored push token. Checks also if there is a user logged in.
     *
     * @throws IOException In case of a communication error.
     */
    protected final void unregisterToken() throws IOException
    {
        // Goes through the version check, so after an update the token is cleared and nothing is
        // unregistered.
        String token = getValidToken();
        if (!CollectionUtils.isEmpty(token) && !CollectionUtils.isEmpty(preferences.getEmail()))
        {
            String loyaltyId = settings.getAppName();
            if (CollectionUtils.isEmpty(loyaltyId))
            {
                loyaltyId = settings.getAppName();
            }
            // Sent without callbacks, so success and failure both go unnoticed.
            apiClient.reportOpenIdLink(null, null, token, loyaltyId, preferences.getEmail());
        }
    }

    /**
     * Initializes all components of the application.
     */
    public abstract void initializeComponents();
}
