/*
 * Runs the intro-video startup screen, waiting until the video is done and startup is ready before
 * moving on. The constructor measures the bundled video's duration once, and startVideoDelay posts
 * DeferredStart after that many milliseconds, which then calls onVideoReady. onVideoReady and
 * onStartupReady each set their own flag, and whichever arrives second either opens navigation for
 * a ready profile or binds the fragment's buttons. When no video is available both are called at
 * once, and on later launches the video plays but counts as ready immediately.
 */
package app.flow;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import androidx.fragment.app.Fragment;

import app.config.LocationProfile;
import app.views.IntroScreen;
import app.navigation.ActivityIntentBuilder;
import app.settings.SettingsProvider;
import app.ui2.VideoFragment;

import com.jalmevel.android.client.standard.R;
import com.jalmevel.android.client.standard.view.activity.RegisterActivity;

public final class VideoPresenter extends BaseStartupPresenter {
	private Uri videoUri;
	private int videoDuration;
	private IntroScreen view;
	private LocationProfile profile;
	private boolean videoReady;
	private boolean startupReady;
	private Handler handler = new Handler();
	private Runnable deferredStart = new DeferredStart(this);

	public VideoPresenter(final IntroScreen view, final Context context, final Bundle savedInstanceState) {
		super(view, context, savedInstanceState);
		this.profile = SettingsProvider.get(context);
		this.view = view;
		if (profile.isIntroVideoAvailable()) {
			videoUri = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.splash_intro);
			MediaPlayer mp = MediaPlayer.create(context, videoUri);
			// MediaPlayer reports the duration in milliseconds, the same unit Handler.postDelayed
			// expects; the player is released right away because only the length is needed.
			videoDuration = mp.getDuration();
			mp.release();
		}
	}

	final void onVideoReady() {
		videoReady = true;
		if (!startupReady)
			return;
		if (profile.isReady())
			openNavigation();
		else
			((VideoFragment) view).bindButtons();
	}

	public final void startVideoDelay(){
		handler.postDelayed(deferredStart, videoDuration);		
	}
	
	@Override
	final public void onResume(Context context){
		super.onResume(context);
		if (profile.isIntroVideoAvailable()) {
			((VideoFragment) view).resumePlayback();
		}
	}

	@Override
	protected final void onStartupReady() {
		startupReady = true;
		if (!videoReady)
			return;	
		if (profile.isReady())
			openNavigation();
		else
			((VideoFragment) view).bindButtons();
	}

	@Override
	public final void onStartupWait() {
		if (profile.isIntroVideoAvailable()) {
			((VideoFragment) view).playVideo(videoUri);
			if (!firstLaunch)
				onVideoReady();
		} else {
			// With no video both flags are set here, so onVideoReady goes straight on to
			// navigation or the buttons.
			onStartupReady();
			onVideoReady();
		}
	}

	public final void openRegister() {
		if (profile.isIntroVideoAvailable()) {
			((VideoFragment) view).pausePlayback();
		}
	}

	public final void openVideoLink() {
		Uri link = profile.getRegistrationUrl();
		if (link == null) {
			Fragment fragment = (VideoFragment) view;
			ActivityIntentBuilder builder = new ActivityIntentBuilder(fragment.getActivity(), RegisterActivity.class);
			builder.start();
		} else {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(link);
			((Fragment) view).startActivity(intent);
		}
	}

	public final void finishVideo() {
			openNavigation();
	}

}
