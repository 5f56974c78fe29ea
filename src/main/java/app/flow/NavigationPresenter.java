/*
 * Runs the navigation screen. The constructor adds a promo or a plain navigation fragment, builds
 * the context providers and forwards a saved push message to the messages screen. submitEmail
 * works in two steps: the first call shows the hints, and the next validates the address and sends
 * the account link, with EmailChangeCallback on success and ProgramFetchRunnable on failure.
 * requestNavigationData sends the offer detail request with NavigationCallback and
 * NavigationResetRunnable. registerReceiver and unregisterReceiver work as a pair, and
 * registerReceiver sets the pushActive gate used by the indicator methods.
 */
package app.flow;

import app.validation.EmailValidator;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;

import api.ApiFactory;
import api.ErrorHandler;
import api.RemoteApi;

import app.config.LocationProfile;
import app.config.Session;
import app.config.SessionFactory;
import app.http.ContextProvider;
import app.http.ResultCallback;
import app.ui2.HomeFragment;
import app.ui2.NavigationFragment;

import app.screen.NavigationHost;

import com.jalmevel.android.client.standard.view.activity.MessagesActivity;
import com.jalmevel.android.client.standard.view.activity.NavigationActivity;
import com.jalmevel.android.client.standard.view.activity.TermsOfUseActivity;
import com.jalmevel.android.client.standard.R;

import app.navigation.ActivityIntentBuilder;
import app.settings.SettingsProvider;
import app.messages.Message;
import events.ReceiverActions;

public final class NavigationPresenter {
    /**
     * Created once per presenter, so unregisterReceiver removes the same instance that
     * registerReceiver added.
     */
    private BroadcastReceiver pushReceiver = new ConfirmationReceiver(this);
    NavigationHost activity;
    /**
     * True from the first submitEmail, which shows the hints, until stopEmailEdit or
     * EmailChangeCallback ends editing.
     */
    boolean editingEmail;
    private ResultCallback emailCallback;
    private ErrorHandler emailJob;
    /**
     * Set by lockNavigation; once true, registerReceiver keeps the form hidden for this presenter.
     */
    private boolean locked;
    private Fragment navigationFragment;
    private ContextProvider navigationTask;
    private ContextProvider confirmTask;
    private ResultCallback sendCallback;
    private ErrorHandler confirmJob;
    /**
     * Computed in registerReceiver; while it is false, showPushIndicator and hidePushIndicator do
     * nothing.
     */
    boolean pushActive;
    private LocalBroadcastManager broadcastManager;
    private LocationProfile settings;
    private RemoteApi requestSender;
    Session session;

    public NavigationPresenter(NavigationHost navigationHost, Context context, Bundle savedInstanceState) {
        this.activity = navigationHost;
        this.broadcastManager = LocalBroadcastManager.getInstance(context);
        this.settings = SettingsProvider.get(context);
        this.requestSender = ApiFactory.create(context);
        this.session = SessionFactory.createSession(context);
        // The field has no value yet in a new presenter, so this branch runs on every construction
        // and adds the fragment under the tag NavigationFragmentTag.
        if (this.navigationFragment == null) {
            this.navigationFragment = this.settings.isPromoStyleNavigation() ? new HomeFragment() : new NavigationFragment();
            FragmentTransaction h = ((NavigationActivity) navigationHost).getSupportFragmentManager().beginTransaction();
            h.add(R.id.navigation_container, this.navigationFragment, "NavigationFragmentTag");
            h.commit();
        }
        // Type 0 makes NavigationTask return this context and call submitEmail on release.
        this.navigationTask = new NavigationTask(0, this, context);
        this.confirmTask = new ConfirmTask(this, context);
        // The saved message is removed from the bundle before being forwarded, so it is forwarded
        // once; the messages screen opens in mode 3 and this activity stays open.
        if (savedInstanceState != null && savedInstanceState.size() > 0) {
            Message parcelable = savedInstanceState.getParcelable("PUSH_MESSAGES_ARRIVED");
            savedInstanceState.remove("PUSH_MESSAGES_ARRIVED");
            if (parcelable != null) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("PUSH_MESSAGES_ARRIVED", parcelable);
                NavigationActivity navigationActivity = (NavigationActivity) navigationHost;
                ActivityIntentBuilder activityIntentBuilder = new ActivityIntentBuilder(navigationActivity, MessagesActivity.class);
                activityIntentBuilder.setMode(3);
                activityIntentBuilder.setFinishCurrent(false);
                activityIntentBuilder.setExtras(bundle);
                activityIntentBuilder.start();
            }
        }
    }

    public final void stopEmailEdit() {
        ((NavigationActivity) this.activity).clearEmail();
        ((NavigationActivity) this.activity).setHintsVisible(false);
        this.editingEmail = false;
    }

    /**
     * When not editing, the call falls through to the end, shows the hints and sets editingEmail.
     * When editing, null field text or an address rejected by EmailValidator sets an error and
     * returns without sending, and edit mode stays on.
     */
    public final void submitEmail() {
        if (this.editingEmail) {
            Editable emailText = ((NavigationActivity) this.activity).getEmail();
            if (emailText == null) {
                ((NavigationActivity) this.activity).setEmailError(R.string.message_account_link_null);
                return;
            }
            String email = emailText.toString();
            if (!EmailValidator.isValid(email)) {
                ((NavigationActivity) this.activity).setEmailError(R.string.message_account_link_failure);
                return;
            }
            // The callback and the handler are created on the first send and reused; the handler
            // gets the type 0 NavigationTask and a ProgramFetchRunnable that re-enables the
            // buttons.
            if (this.emailCallback == null) {
                this.emailCallback = new EmailChangeCallback(this);
            }
            if (this.emailJob == null) {
                this.emailJob = new ErrorHandler("i0", this.activity, new ProgramFetchRunnable(0, this));
                this.emailJob.setSession(this.navigationTask);
            }
            ((NavigationActivity) this.activity).setLoadingVisible(true);
            ((NavigationActivity) this.activity).setSecondaryEnabled(false);
            ((NavigationActivity) this.activity).setPrimaryEnabled(false);
            // Loading is shown and both buttons are disabled before this send; EmailChangeCallback
            // or ProgramFetchRunnable restore them.
            try {
                this.requestSender.reportAccountLink(this.settings.getUpdatedAt(), this.emailJob, this.emailCallback, email, this.session.getEmail(), this.settings.getAppName());
                return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        ((NavigationActivity) this.activity).setHintsVisible(true);
        this.editingEmail = true;
    }

    /**
     * Sets locked, which stops registerReceiver from showing the form again.
     */
    public final void lockNavigation() {
        ((NavigationActivity) this.activity).clearEmail();
        this.locked = true;
        ((NavigationActivity) this.activity).setFormVisible(false);
    }

    public final void showPushIndicator() {
        if (this.pushActive) {
            ((NavigationActivity) this.activity).setFormVisible(true);
        }
    }

    public final void hidePushIndicator() {
        if (this.pushActive) {
            ((NavigationActivity) this.activity).setFormVisible(false);
        }
    }

    public final void unregisterReceiver() {
        this.broadcastManager.unregisterReceiver(this.pushReceiver);
    }

    /**
     * Acts only while settings are not ready. It opens the terms screen with the referral code and
     * a flag to continue with registration, keeping this activity open.
     */
    public final void openTerms(String referralCode) {
        if (!this.settings.isReady()) {
            Bundle b = new Bundle();
            b.putString("referralCode", referralCode);
            b.putBoolean("EXTRA_TAG_CONTINUE_WITH_REGISTRATION", true);
            NavigationActivity navigationActivity = (NavigationActivity) this.activity;
            ActivityIntentBuilder activityIntentBuilder = new ActivityIntentBuilder(navigationActivity, TermsOfUseActivity.class);
            activityIntentBuilder.setMode(3);
            activityIntentBuilder.setFinishCurrent(false);
            activityIntentBuilder.setExtras(b);
            activityIntentBuilder.start();
        }
    }

    /**
     * The type 0 NavigationCallback restores the UI and shows success, while
     * NavigationResetRunnable restores it with no message. Both are created once, and
     * ConfirmTask's release() calls this method again.
     */
    public final void requestNavigationData() {
        ((NavigationActivity) this.activity).setLoadingVisible(true);
        ((NavigationActivity) this.activity).setSecondaryEnabled(false);
        ((NavigationActivity) this.activity).setPrimaryEnabled(false);
        if (this.sendCallback == null) {
            this.sendCallback = new NavigationCallback(0, this);
        }
        if (this.confirmJob == null) {
            this.confirmJob = new ErrorHandler("i0", this.activity, new NavigationResetRunnable(this));
            this.confirmJob.setSession(this.confirmTask);
        }
        try {
            this.requestSender.reportOfferDetail(this.sendCallback, this.confirmJob, this.settings.getLanguage().getCode(), this.session.getEmail(), this.settings.getAppName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void registerReceiver() {
        this.broadcastManager.registerReceiver(this.pushReceiver, new IntentFilter(ReceiverActions.PUSH_MESSAGE_ACTION));
        boolean z = false;
        // The form shows only when settings are ready, the session is not active and
        // lockNavigation has not run; for example ready true, active false and locked false give
        // pushActive true.
        if (this.settings.isReady() && !this.session.isActive() && !this.locked) {
            z = true;
        }
        this.pushActive = z;
        ((NavigationActivity) this.activity).setFormVisible(this.pushActive);
    }
}
