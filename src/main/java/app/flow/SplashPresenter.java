/*
 * Keeps the splash screen up until both the splash timeout has elapsed and startup reports ready,
 * in either order. onStartupWait starts the timeout only on first launch and otherwise treats it
 * as elapsed at once. Whichever of onDelayElapsed and onStartupReady runs second opens navigation,
 * and the two flags record which one has already happened.
 */
package app.flow;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import app.contract.SettingsView;
import app.ui2.BaseFragment;
import app.ui2.SettingsSyncer;

import com.jalmevel.android.client.standard.R;

public final class SplashPresenter extends BaseStartupPresenter {
	private SettingsView splashView;

	private boolean delayElapsed;
	private boolean startupReady;

	public SplashPresenter(final SettingsView view, final Context context, final Bundle  savedInstanceState) {
		super(view, context, savedInstanceState);
		splashView = view;
	}

	@Override
	public final void onStartupWait() {
		if(!firstLaunch){
			onDelayElapsed();
		} else {
			((SettingsSyncer) splashView).setFullScreen(true);
			final int delay = profile.getSplashTimeout();
			new Handler().postDelayed(new DelayedTask(0, this), delay);
		}
	}

	final void onDelayElapsed() {
		// If startup finished first, navigation opens now; otherwise the flag is set and the
		// splash leaves full screen with its logo shown until onStartupReady arrives.
		if (startupReady) {			
			openNavigation();			
		} else {
			delayElapsed = true;
			SettingsSyncer fragment  = (SettingsSyncer) splashView;
			fragment.setFullScreen(false);
			BaseFragment baseFragment = ((BaseFragment) this.splashView);
			if(baseFragment.getActivity() != null)
				baseFragment.getActivity().getWindow().setBackgroundDrawableResource(2131100025);
			if(fragment.getView() != null){
				fragment.getView().setVisibility(View.VISIBLE);
				fragment.getView().findViewById(R.id.frame_layout_logo).setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	protected final void onStartupReady() {
		startupReady = true;
		if (delayElapsed){					
			openNavigation();					
		}
	}
}
