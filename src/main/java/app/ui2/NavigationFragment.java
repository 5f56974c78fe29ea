/*
 * Menu fragment that inflates the navigation grid in onCreateView, reads which optional buttons
 * the location profile allows, and attaches a click listener to each button. onViewCreated then
 * notifies the host and creates the StartupPresenter, which onResume asks to refresh the view.
 * showLoggedInView and showLoggedOutView switch the grid between two states by toggling the
 * buttons bound in onCreateView and telling the host whether it is loading, so they can only run
 * after the view exists. The static helpers launch activities through ActivityIntentBuilder with
 * mode 3 and do not finish the current activity.
 */
package app.ui2;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import app.base.NavigationListener;
import app.config.LocationProfile;
import app.config.ProfileFactory;
import app.flow.StartupPresenter;
import app.navigation.ActivityIntentBuilder;
import app.screen.NavigationHost;
import reporting.ReportLog;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.jalmevel.android.client.standard.R;
import com.jalmevel.android.client.standard.view.activity.TermsOfUseActivity;

/**
 * Displays a grid menu.
 */
public class NavigationFragment extends Fragment implements NavigationListener, GoogleApiClient.OnConnectionFailedListener {
    /**
     * Read from the profile in onCreateView; if the profile fails, query stays off and scan stays on.
     */
    boolean hasPhotos = false;
    boolean showGrid = true;
    /**
     * Created in onViewCreated; onStart, onResume and onStop dereference it, so they throw if its
     * creation failed.
     */
    private StartupPresenter navigationPresenter;
    private View loggedOutFooter;
    private View scanQrButton, queryButton, navigationButton, shortcutButton, transactionHistoryButton,
            messagesButton, retryButton, continueButton, websiteView;

    /**
     * getClass is called only for its null check: a null navigation throws NullPointerException
     * before any builder work.
     */
    static void startActivity(final NavigationFragment navigation, final Class<?> cls) {
        navigation.getClass();
        // The launched activity always gets an empty extras bundle.
        final Bundle bundle = new Bundle();
        ActivityIntentBuilder b = new ActivityIntentBuilder(navigation.getActivity(), cls);
        b.setMode(3);
        b.setExtras(bundle);
        b.setFinishCurrent(false);
        b.start();
    }

    /**
     * Same launch as startActivity, but always to TermsOfUseActivity and with the caller's bundle
     * as extras.
     */
    static void openTermsOfUse(final NavigationFragment navigation, final Bundle bundle) {
        ActivityIntentBuilder b = new ActivityIntentBuilder(navigation.getActivity(), TermsOfUseActivity.class);
        b.setMode(3);
        b.setExtras(bundle);
        b.setFinishCurrent(false);
        b.start();
    }

    public final void hideFooter() {
        // INVISIBLE keeps the container's space in the layout, unlike GONE.
        websiteView.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public final void showLoggedInView() {
        // The scan and query buttons follow the profile flags read in onCreateView; a profile
        // without a scan button, for example, keeps scanQrButton GONE here.
        if (showGrid)
            scanQrButton.setVisibility(View.VISIBLE);
        else scanQrButton.setVisibility(View.GONE);

        if (hasPhotos)
            queryButton.setVisibility(View.VISIBLE);
        else queryButton.setVisibility(View.GONE);

        navigationButton.setVisibility(View.VISIBLE);
        shortcutButton.setVisibility(View.VISIBLE);
        transactionHistoryButton.setVisibility(View.VISIBLE);
        messagesButton.setVisibility(View.VISIBLE);
        retryButton.setVisibility(View.GONE);
        continueButton.setVisibility(View.GONE);
        loggedOutFooter.setVisibility(View.GONE);

        // The hosting activity must implement NavigationHost, or this cast throws. Its toolbar is
        // shown for the logged-in grid.
        final NavigationHost activity = (NavigationHost) getActivity();
        // The logged-in state passes true to setLoading, and the logged-out state passes false.
        activity.setLoading(true);
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_navigation, container, false);

        final TextView welcomeMessageLabel = (TextView) view.findViewById(R.id.activity_navigation_welcome_message_label);

        // From API 21 the platform inflates vector drawables itself; older versions load them
        // through VectorDrawableCompat.
        if (Build.VERSION.SDK_INT >= 21)
            welcomeMessageLabel.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(),
                    R.drawable.ic_logo_with_text), null, null, null);
        else
            //noinspection deprecation
            welcomeMessageLabel.setCompoundDrawablesWithIntrinsicBounds(VectorDrawableCompat.create(getContext().getResources(),
                    R.drawable.ic_logo_with_text, null), null, null, null);

        // These flags must be read before the listeners below are attached, because they decide
        // whether the scan and query buttons get a listener.
        try {
            final LocationProfile settings = new ProfileFactory(getContext()).createProfile();
            hasPhotos = settings.hasQueryButton();
            showGrid = settings.hasScanButton();
        } catch (Exception e) {
            e.printStackTrace();
        }

        loggedOutFooter = view.findViewById(R.id.activity_navigation_logged_out_footer);
        scanQrButton = view.findViewById(R.id.activity_navigation_qr_button);
        // A button disabled by the profile gets no listener.
        if (showGrid)
            scanQrButton.setOnClickListener(new ScanQrClickListener(this));

        queryButton = view.findViewById(R.id.activity_navigation_query_button);

        if (hasPhotos)
            queryButton.setOnClickListener(new SendQueryClickListener(this));

        view.findViewById(R.id.activity_navigation_venues_button).setOnClickListener(new VenuesClickListener(this));
        view.findViewById(R.id.activity_navigation_map_button).setOnClickListener(new MapClickListener(1, this));

        navigationButton = view.findViewById(R.id.activity_navigation_navigation_button);
        navigationButton.setOnClickListener(new NavClickListener(2, this));

        shortcutButton = view.findViewById(R.id.activity_navigation_shortcut_button);
        shortcutButton.setOnClickListener(new ShortcutClickListener(1, this));

        transactionHistoryButton = view.findViewById(R.id.activity_navigation_transaction_history_button);
        transactionHistoryButton.setOnClickListener(new TransactionHistoryClickListener(this));

        messagesButton = view.findViewById(R.id.activity_navigation_messages_button);
        messagesButton.setOnClickListener(new MessagesClickListener(this));

        // Action 1 takes NavigationClickListener's default branch, which opens SettingsActivity
        // for this fragment.
        view.findViewById(R.id.activity_navigation_settings_button).setOnClickListener(new NavigationClickListener(1, this));

        retryButton = view.findViewById(R.id.activity_navigation_retry_button);
        retryButton.setOnClickListener(new RetryOrLoginClickListener(1, this));

        continueButton = view.findViewById(R.id.activity_navigation_continue_registration_button);
        continueButton.setOnClickListener(new ContinueRegistrationClickListener(1, this));

        websiteView = view.findViewById(R.id.activity_navigation_go_to_website_text_view_container);
        websiteView.setOnClickListener(new WebsiteClickListener(1, this));

        return view;
    }

    /**
     * queryButton is not touched here, so it keeps the visibility that showLoggedInView or the
     * layout gave it.
     */
    public final void showLoggedOutView() {
        scanQrButton.setVisibility(View.GONE);
        navigationButton.setVisibility(View.GONE);
        shortcutButton.setVisibility(View.GONE);
        transactionHistoryButton.setVisibility(View.GONE);
        messagesButton.setVisibility(View.GONE);
        retryButton.setVisibility(View.VISIBLE);
        continueButton.setVisibility(View.VISIBLE);
        loggedOutFooter.setVisibility(View.VISIBLE);

        final NavigationHost activity = (NavigationHost) getActivity();
        activity.setLoading(false);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Fails with a null presenter if its creation failed in onViewCreated.
        navigationPresenter.refreshView();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // getClass only checks for null, so a null presenter throws here.
        navigationPresenter.getClass();
    }

    @Override
    public final void onStop() {
        // As in onStart, the call only checks that the presenter is not null.
        navigationPresenter.getClass();
        super.onStop();
    }

    @Override
    public final void onViewCreated(final View view, final Bundle savedInstanceState) {
        final NavigationHost activity = (NavigationHost) getActivity();
        // The activity must implement NavigationHost, or the cast throws ClassCastException.
        activity.onDone();

        try {
            navigationPresenter = new StartupPresenter(this, ReportLog.getInstance());
        } catch (final Exception e) {
            // On failure the activity is finished and navigationPresenter stays null.
            e.printStackTrace();
            getActivity().finish();
        }
    }

    @Override
    public final void onConnectionFailed(final ConnectionResult connectionResult) {
        // Connection failures are only logged and change no state.
        Log.e("NavigationActivity", "GoogleApiClient connection failed: " + connectionResult.getErrorMessage());
    }
}
