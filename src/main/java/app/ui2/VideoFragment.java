/*
 * Intro screen fragment that shows a video layout when the display profile has an intro video, and
 * a layout without video otherwise. onCreate builds the profile and the presenter, and
 * onCreateView and onViewCreated pick the layout and find the views. The presenter then drives the
 * screen through the IntroScreen callbacks: loading state, progress, toasts, the retry snackbar,
 * the choice dialog and the auth buttons. Button clicks go to listener objects built with mode 0,
 * which read this fragment's presenter field. A successful login result finishes the video through
 * the presenter.
 */
package app.ui2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.jalmevel.android.client.standard.R;

import app.compat.ContextColors;
import app.config.LocationProfile;
import app.config.ProfileFactory;
import app.flow.VideoPresenter;
import app.util.CollectionUtils;
import app.views.IntroScreen;
import dialog.AlertDialogBuilder;

import java.util.List;

public class VideoFragment extends BaseFragment implements IntroScreen {
    public static final int REQUEST_CODE_FACEBOOK_LOGIN = 0;
    /**
     * Request code for the login screen that LoginButtonListener starts; onActivityResult matches
     * on it.
     */
    final static int REQUEST_CODE_LOGIN = 10;


    private VideoView videoView;
    private TextView statusText;
    private ProgressBar progressBar;

    private View loginButton;
    private View registerButton;
    private View facebookButton;
    private View resetPasswordButton;

    /**
     * Built by setChoices and null until choices arrive, so setChoiceDialogVisible ignores calls
     * before then.
     */
    private AlertDialog dialog;
    /**
     * Playback position in milliseconds, saved by pausePlayback and restored by resumePlayback.
     */
    private int savedPosition;
    private LocationProfile displayConfig;
    /**
     * Package-visible so the click listeners in this package can reach it. It stays null if
     * building it in onCreate failed.
     */
    VideoPresenter presenter;

    @Override public final void setLoadingVisible(boolean flag) {
        int visibility;

        if (flag) {
            visibility = View.VISIBLE;
        }
        else {
            visibility = View.GONE;
        }

        // Either view is null before onCreateView, or when the layout lacks it, so each one is
        // checked.
        if (statusText != null) {
            statusText.setVisibility(visibility);
        }

        if (progressBar != null) {
            progressBar.setVisibility(visibility);
        }
    }

    @Override public final void showToast(int messageId) {
        // getContext() is null when the fragment is detached, and then no toast is shown.
        if (getContext() != null) {
            Toast.makeText(getContext(), messageId, Toast.LENGTH_LONG)
                .show();
        }
    }

    @Override public final void updateProgress(int progress, int max) {
        if (progressBar != null) {
            // Max is set before progress so the progress is checked against the new range, for
            // example 30 of 40.
            progressBar.setMax(max);
            progressBar.setProgress(progress);
        }
    }

    @Override public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful return from the login screen finishes the video. Other request codes
        // and cancellations are ignored after the superclass has handled them.
        if (requestCode == REQUEST_CODE_LOGIN && resultCode == Activity.RESULT_OK) {
            presenter.finishVideo();
        }
    }

    /**
     * Needs the video layout, because videoView is assigned only when the profile has an intro
     * video.
     */
    public final void resumePlayback() {
        videoView.seekTo(savedPosition);
        videoView.start();
    }

    public final void pausePlayback() {
        // The position is saved before pausing so that resumePlayback can seek back to it.
        savedPosition = videoView.getCurrentPosition();
        videoView.pause();
    }

    @Override public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If the profile or the presenter cannot be built, the host activity is finished and
        // presenter stays null.
        try {
            displayConfig = (new ProfileFactory(getContext())).createProfile();
            presenter = new VideoPresenter(this, getContext(), getArguments());
        }
        catch (Exception e) {
            e.printStackTrace();
            getActivity().finish();
        }
    }

    public final void bindButtons() {
        // Null before onCreateView. Once the login button exists, the register and reset buttons
        // are expected too; only the Facebook button is optional.
        if (loginButton == null) {
            return;
        }

        loginButton.setVisibility(View.VISIBLE);
        loginButton.setOnClickListener(new LoginButtonListener(0, this));

        registerButton.setVisibility(View.VISIBLE);
        registerButton.setOnClickListener(new RegisterButtonListener(0, this));

        if (facebookButton != null) {
            facebookButton.setVisibility(View.VISIBLE);
            facebookButton.setOnClickListener(new FacebookButtonListener(0, this));
        }

        resetPasswordButton.setVisibility(View.VISIBLE);
        resetPasswordButton.setOnClickListener(new ResetOrVenueClickListener(0, this));
    }

    @Override public final View onCreateView(LayoutInflater inflater,
                                             ViewGroup container,
                                             Bundle savedInstanceState) {
        int layout;

        // The profile decides the layout, and below it also decides whether the toolbar menu and
        // the video view are set up.
        if (displayConfig.isIntroVideoAvailable()) {
            layout = R.layout.fragment_with_video;
        }
        else {
            layout = R.layout.fragment_without_video;
        }

        View view = inflater.inflate(layout, container, false);

        if (displayConfig.isIntroVideoAvailable()) {
            Toolbar toolbar = view.findViewById(R.id.actionBarToolbar);
            toolbar.inflateMenu(R.menu.settings);
            int color = ContextColors.getColor(getContext(), R.color.toolbar_icon);
            Menu menu = toolbar.getMenu();

            for (int i = 0; i < menu.size(); i++) {
                Drawable icon = menu.getItem(i)
                        .getIcon();

                if (icon != null) {
                    // mutate() gives this icon its own drawable state, so the tint does not reach
                    // other users of the same drawable.
                    icon.mutate();
                    icon.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                }
            }

            toolbar.setOnMenuItemClickListener(new SettingsMenuListener(this));
        }

        loginButton = view.findViewById(R.id.loginButton);
        registerButton = view.findViewById(R.id.registerButton);
        facebookButton = view.findViewById(R.id.facebookLoginButton);
        resetPasswordButton = view.findViewById(R.id.resetPasswordButton);

        // The powered-by view is shown only in the layout without video.
        if (!displayConfig.isIntroVideoAvailable() && displayConfig.isPoweredByEnabled()) {
            view.findViewById(R.id.poweredByView)
                    .setVisibility(View.VISIBLE);
        }

        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Only the video layout has a video view; otherwise videoView stays null and playVideo
        // does nothing.
        if (displayConfig.isIntroVideoAvailable()) {
            videoView = view.findViewById(R.id.videoView);
        }

        statusText = view.findViewById(R.id.statusText);
        progressBar = view.findViewById(R.id.progress);
    }

    @Override public final void setChoices(List choices) {
        // Empty choices return early and leave any earlier dialog as it was.
        if (CollectionUtils.isEmpty(choices)) {
            return;
        }

        ArrayAdapter adapter = new ArrayAdapter<>(getContext(),
                                                  R.layout.dialog_menu_item,
                                                  choices);
        adapter.setDropDownViewResource(R.layout.dialog_menu_dropdown_item);
        AlertDialogBuilder builder = new AlertDialogBuilder(getContext(), 0);
        builder.setTitle(R.string.choose_channel);
        // Not cancelable, so back presses and taps outside the dialog do not close it.
        builder.setCancelable(false);
        builder.setAdapter(adapter, new VideoChoiceListener(this, adapter));
        // The dialog is created here but not shown; setChoiceDialogVisible shows it.
        dialog = builder.create();
    }

    @Override public final void showRetry() {
        // An indefinite length keeps the snackbar on screen until its retry action is tapped or it
        // is dismissed.
        com.google.android.material.snackbar.Snackbar snackbar =
                com.google.android.material.snackbar.Snackbar.make(getView(),
                                                                   "The last operation failed.",
                                                                   com.google.android.material.snackbar.Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction(R.string.retry,
                new RetryOrLoginClickListener(0, this));
        snackbar.show();
    }

    public final void playVideo(Uri uri) {
        if (videoView != null) {
            videoView.setVideoURI(uri);
            videoView.setOnPreparedListener(new LoopingPreparedListener());
            videoView.setOnInfoListener(new PlaybackInfoListener(this));
            videoView.start();
        }
    }

    @Override public final void setChoiceDialogVisible(boolean value) {
        if (dialog == null) {
            return;
        }

        // The dialog is shown or dismissed only on a change of state, so repeating a call with the
        // same value does nothing.
        if (value && !dialog.isShowing()) {
            dialog.show();
        }
        else {
            if (!value && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * The intro video is paused before the superclass teardown runs.
     */
    @Override public final void onPause() {
        presenter.openRegister();
        super.onPause();
    }

    @Override public final void onResume() {
        super.onResume();
        presenter.onResume(getContext());
    }
}
