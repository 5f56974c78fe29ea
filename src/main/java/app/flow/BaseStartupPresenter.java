/*
 * Base startup presenter that gathers its collaborators in the constructor and then runs on
 * callbacks. The constructor reads the stored profile, session, API, location tracker and category
 * manager, takes push messages from the launch bundle, and on a first run stores a language and
 * recreates the activity. The first onResume creates a ServerChooser, which reports back through
 * the listener methods: onServerReady refreshes the categories, and onServerChosen loads them and
 * then the profile. Failures along that path and the signed-out case end in proceed, and
 * openNavigation later starts NavigationActivity with the kept push messages.
 */
package app.flow;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import api.ApiFactory;
import api.ErrorHandler;
import api.RemoteApi;
import app.category.CategoryManager;
import app.category.LocationTracker;
import app.language.Language;
import app.config.LocationProfile;
import app.config.Session;
import app.config.SessionFactory;
import app.contract.StartupView;
import app.http.Connection;
import app.http.HttpConnectionFactory;
import app.http.ResultCallback;
import app.messages.Message;
import app.navigation.ActivityIntentBuilder;
import app.rewards.ImageSource;
import app.server.ServerChooser;
import app.server.ServerChooserListener;
import app.settings.SettingsProvider;
import app.ui2.BaseFragment;
import reporting.ReportLog;

import com.jalmevel.android.client.standard.R;
import com.jalmevel.android.client.standard.view.activity.NavigationActivity;
import com.jalmevel.android.common.clients.exception.NoLocationProviderEnabledException;

import java.io.IOException;
import java.net.URL;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Abstract startup flow shared by the splash and video presenters. It chooses a server, refreshes
 * categories, loads ads and the profile, and may check the store version before calling
 * onStartupReady. Subclasses decide when navigation happens.
 */
public abstract class BaseStartupPresenter implements ServerChooserListener {
	public static final int INITIAL_STATE;

	static {
		INITIAL_STATE = 0;
		new SimpleDateFormat("MMMM dd, yyyy", Locale.US);
	}

	/**
	 * Created once per presenter and handed to categories.refresh in onServerReady, so every
	 * refresh reports to the same LoadCallback.
	 */
	private app.flow.CompletionCallback loadCallback = new LoadCallback(this);
	
	/**
	 * Receives the category results of both onServerChosen and loadAds.
	 */
	private ResultCallback adsCallback = new VoidResultCallback(this);
	
	/**
	 * Error handler shared by every category load; its finish action is DispatchRunnable type 0
	 * and its session a ServiceStartTask, both set in the constructor.
	 */
	private ErrorHandler startRequest;
	
	/**
	 * Replaced by a new handler on each store check.
	 */
	private ErrorHandler playStoreRequest;
	
	/**
	 * Set to the callback of the most recent profile reload; null until a signed-in user reaches
	 * loadProfile.
	 */
	private ResultCallback profileLoader;

	private RemoteApi api;

	protected LocationProfile profile;

	protected Session session;

	private CategoryManager categories;

	/**
	 * Cast to BaseFragment in the constructor, onResume and openNavigation, so every view passed
	 * in must be a BaseFragment.
	 */
	StartupView view;

	private Context context;

	private LocationTracker locationTracker;

	/**
	 * Null unless the launch bundle carried push messages.
	 */
	private Message pendingPushMessages;

	private boolean launchedFromFirstRun;

	/**
	 * Stays true unless the launch bundle sets it.
	 */
	protected boolean firstLaunch = true;

	private ServerChooser serverChooser;

	private String packageName;

	private boolean started;

	public BaseStartupPresenter(final StartupView view, final Context context, final Bundle bundle) {
		startRequest = new ErrorHandler("E");
		startRequest.setFinishAction(new DispatchRunnable(0, this));

		// Lets onResume run the startup sequence only on the first resume after construction.
		// onResume clears it on every call.
		started = true;

		this.view = view;
		this.context = context;
		// profile must be set before the language check below, which reads and writes it.
		profile = SettingsProvider.get(context);
		session = SessionFactory.createSession(context);
		api = ApiFactory.create(context);
		locationTracker = LocationTracker.getInstance(context);
		categories = new CategoryManager(context);
		packageName = context.getPackageName();
		
		// Only a non-empty bundle is read. Push messages are removed from the bundle once taken
		// and are kept for openNavigation. firstLaunch defaults to true when the key is absent.
		if(bundle != null && bundle.size() > 0){
			pendingPushMessages = bundle.getParcelable("PUSH_MESSAGES_ARRIVED");
			bundle.remove("PUSH_MESSAGES_ARRIVED");
			firstLaunch = bundle.getBoolean("EXTRA_TAG_FIRST_LAUNCH",true);
		}

		boolean recreateActivity = false;	
		// With no stored language, the device language is used if the profile knows its code, else
		// the profile default.
		if(profile.getLanguage() == null){
			// Language code of the default locale, for example "en" on an English device.
			final String deviceLanguage = Locale.getDefault().getLanguage();
			Language language = profile.getLanguageByCode(deviceLanguage);
			if(language == null)
				language = profile.getDefaultLanguage();
			profile.setCurrentLanguage(language);
			recreateActivity = true;
		}

		// After a language is first set the activity is recreated. launchedFromFirstRun then makes
		// onResume skip startup for this instance.
		if(recreateActivity){
			((BaseFragment) view).getActivity().recreate();
			launchedFromFirstRun = true;
		}

		startRequest.setSession(new ServiceStartTask(this, context));
	}
	
	/**
	 * Static entry for helpers in the package; it reuses adsCallback and startRequest, so results
	 * land where those of onServerChosen do, and an IOException goes to the caller.
	 */
	static void loadAds(final BaseStartupPresenter presenter, final Context context) throws IOException {
		presenter.categories.loadCategories(context, presenter.adsCallback, presenter.startRequest);
	}

	/**
	 * Last step before onStartupReady. An exception from the store check still ends loading and
	 * reports ready.
	 */
	final void proceed() {
		try {
			if (profile.getShowNotificationOnNewVersion()) {
				// On this path onStartupReady is not called here.
				checkPlayStoreVersion();
			} else {
				view.setLoading(false);
				onStartupReady();
			}
		} catch (final Exception e) {
			e.printStackTrace();
			view.setLoading(false);
			onStartupReady();
		}
	}

	/**
	 * Builds the store page address for this package and runs it through AppVersionCheckTask with
	 * a fresh handler whose finish action is RefreshRunnable. A malformed URL throws, and the
	 * catch in proceed then ends loading and reports ready.
	 */
	private void checkPlayStoreVersion() throws IOException {
		// For example, package "com.example.app" gives ...details?id=com.example.app&hl=en.
		final String url = MessageFormat.format("https://play.google.com/store/apps/details?id={0}&hl=en", packageName);

		final ErrorHandler handler = new ErrorHandler("E");
		handler.setFinishAction(new RefreshRunnable(this));
		playStoreRequest = handler;

		final Connection apiRequest = new HttpConnectionFactory().createRequest(1, new URL(url), null, null, null);
		new AppVersionCheckTask(this, playStoreRequest, apiRequest).execute();
	}

	static void showUpdateNotification(final BaseStartupPresenter presenter) {

		// The same text fills the collapsed line and the expanded big-text style.
		final String description = presenter.context.getString(R.string.text_update_description);

		Uri uri;
		try {
			uri = Uri.parse("market://details?id=" + presenter.packageName);
		} catch (final ActivityNotFoundException e) {
			uri = Uri.parse("https://play.google.com/store/apps/details?id=" + presenter.packageName);
		}

		final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		// With SINGLE_TOP and CLEAR_TOP together, an existing instance of the target activity is
		// brought to the top and reused rather than stacked again.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

		// The same value serves as the PendingIntent request code and the notification id. A
		// repeat notification replaces the earlier one, and FLAG_UPDATE_CURRENT reuses the intent.
		final int requestCode = 1111;
		final PendingIntent pendingIntent = PendingIntent.getActivity(presenter.context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		final NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(presenter.context);
		notificationBuilder.setSmallIcon(R.drawable.liolio);
		// The colour is resolved through ReportLog's context, not the presenter's.
		notificationBuilder.setColor(ContextCompat.getColor(ReportLog.getContext(), R.color.jalmevel_light_orange));

		notificationBuilder.setContentTitle(presenter.context.getResources().getString(R.string.app_name));
		final NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
		bigText.bigText(description);
		notificationBuilder.setStyle(bigText);

		notificationBuilder.setContentText(description);
		// The notification is removed when tapped.
		notificationBuilder.setAutoCancel(true);
		notificationBuilder.setContentIntent(pendingIntent);

		// Sound, vibration and lights all use the device defaults.
		final int defaultValues = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;
		notificationBuilder.setDefaults(defaultValues);

		final NotificationManager manager = (NotificationManager) presenter.context.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.notify(requestCode, notificationBuilder.build());
	}

	public void onResume(final Context context) {
		// Runs only on the first resume and only if the activity was not recreated for a language
		// change. started is cleared afterwards either way.
		if ((!launchedFromFirstRun) && (started)) {
			// The subclass hook runs before location updates and chooser creation.
			onStartupWait();
			// This outer catch logs any other failure of starting location updates, so startup
			// goes on.
			try {
				
				// Having no location provider does not stop startup.
				try {
					locationTracker.startUpdates();
				} catch (NoLocationProviderEnabledException e) {
					e.printStackTrace();
				}				
				
			} catch (final Exception e) {
				e.printStackTrace();
			}
						
			try {
				// Clears the error state and empties the spinner before the chooser exists;
				// onServersLoaded fills the spinner later.
				view.setError(false);
				view.setSpinnerItems(new ArrayList<Language>());
				// If the view or chooser setup fails, the host activity is finished.
				serverChooser = new ServerChooser(this, context, 2);
			} catch (final Exception e) {
				e.printStackTrace();
				((BaseFragment) view).getActivity().finish();
			}
		}		
		started = false;
	}

	/**
	 * If onResume has not created serverChooser yet, the null dereference is caught here too,
	 * logged, and shown as the list error message.
	 */
	public final void chooseServer() {
		try {
			serverChooser.choose();
			// The loading state is shown only if choose() did not throw.
			view.setLoading(true);
		} catch (final Exception e) {
			e.printStackTrace();
			Log.e("E", "Error in server chooser.", e);
			showMessage(R.string.text_list_error_request);
		}
	}

	public final void setLocation(final ImageSource location) {
		// Requires onResume to have created serverChooser first.
		serverChooser.select(location);
	}

	/**
	 * Called from proceed after loading is cleared, both on the normal path and after a failed
	 * store check.
	 */
	protected abstract void onStartupReady();

	/**
	 * Called once, at the start of the first onResume.
	 */
	protected abstract void onStartupWait();
	
	@Override
	public final void onServerReady() {
		// If the category refresh fails, ads and profile are skipped and startup goes straight to
		// proceed.
		try {
			// loadCallback gets the refresh outcome; only an exception thrown during the call
			// itself leads to proceed here.
			categories.refresh(loadCallback);
		} catch (final Exception e) {
			e.printStackTrace();
			proceed();
		}
	}

	@Override
	public final void onProgress(final int stage, final int totalStages) {
		// Every progress step shows the loading state again, even if it had been cleared.
		view.setLoading(true);
		view.onUpdateProgress(stage, totalStages);
	}

	@Override
	public final void onChooserFinished() {
		view.setLoading(false);
		view.showContent();
	}

	@Override
	public final void showMessage(final int messageId) {
		view.showMessage(messageId);
	}

	@Override
	public final void onChooserClosed() {
		view.setError(false);
	}

	@Override
	public final void onChooserDismissed() {
		view.setError(false);
	}

	@Override
	public final void onServersLoaded(final List languages, final ImageSource location) {
		// The languages fill the spinner and the error flag is set, which closing or dismissing
		// the chooser clears again.
		view.setSpinnerItems(languages);
		view.setError(true);
	}

	@Override
	public final void onServerChosen(final Context context) {
		try {
			// Progress is fixed at 90 of 100 once a server is chosen.
			view.onUpdateProgress(90, 100);
			view.setLoading(true);
			categories.loadCategories(context, adsCallback, startRequest);
			// Starts right after the category request is issued, without waiting for it to finish.
			loadProfile();
		} catch (final Exception e) {
			e.printStackTrace();
			// An exception from either load skips the profile step and goes straight to proceed.
			proceed();
		}
	}


	/**
	 * When signed in, the profile is reloaded and proceed is not called here. A failure to send
	 * that request is only logged. When not signed in, startup proceeds at once.
	 */
	private void loadProfile() {
		if (profile.isReady()) { // signed-in
			final ItemUpdateListener profileCallback = new ItemUpdateListener(this);
			profileLoader = profileCallback;
			try {
				// The profile's update time and the session e-mail go with the request;
				// ItemUpdateListener receives the answer.
				api.reportTransactionDetail(profileCallback, new ErrorHandler("E"), profile.getUpdatedAt(), session.getEmail());
			} catch (final Exception e) {
				Log.e("E", "Cannot load profile from server.", e);
			}
		} else {
			proceed();
		}
	}

	/**
	 * Pending push messages are forwarded as extras. Nothing starts if the fragment is detached,
	 * and the startup activity is finished.
	 */
	protected final void openNavigation() {
		// Stays empty when no push messages were kept, so NavigationActivity then starts without
		// extras.
		final Bundle extras = new Bundle();
		if(this.pendingPushMessages!= null)
			extras.putParcelable("PUSH_MESSAGES_ARRIVED", pendingPushMessages);
		
		BaseFragment fragment = (BaseFragment) this.view;
		if(fragment.getActivity() != null){
			final ActivityIntentBuilder navIntentBuilder = new ActivityIntentBuilder(fragment.getActivity(), NavigationActivity.class);
			navIntentBuilder.setMode(2);
			navIntentBuilder.setFinishCurrent(true);
			navIntentBuilder.setExtras(extras);
			navIntentBuilder.start();
		}
	}
}
