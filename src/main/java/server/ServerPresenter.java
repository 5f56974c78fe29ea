/*
 * Runs a server change screen. The constructor builds a progress bar, a spinner and an OK button
 * into the given root, start creates a ServerChooser that loads the list, and the chooser's
 * callbacks switch the controls between loading and ready. setLoading is the single switch,
 * showing the progress and disabling spinner and button together. Saving hands the selected entry
 * back to the same chooser. The view must be an Activity, since onServerReady casts it to close
 * the screen.
 */
package server;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;

import java.util.List;

import app.rewards.ImageSource;
import app.server.ServerChooser;
import app.server.ServerChooserListener;

/**
 * Lets the user move the app to another server after the first start. It builds its own content
 * in the screen's root view: a progress bar while the server list loads or the choice is saved,
 * the list of servers, and a button that saves the choice. The screen closes once the new server
 * is set up.
 */
public final class ServerPresenter implements ServerChooserListener {
    /**
     * The list is shown in this screen's own spinner; the start-up shows it in the splash
     * screen's spinner (mode 2).
     */
    private static final int CHOOSER_MODE = 1;

    private final ServerView view;
    private final Context context;
    private final ProgressBar progressBar;
    private final Spinner serverSpinner;
    private final Button saveButton;
    /**
     * Null until start runs; the save path and the callbacks rely on start having created it.
     */
    private ServerChooser serverChooser;

    public ServerPresenter(ServerView view, Context context, ViewGroup content) {
        this.view = view;
        this.context = context;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        this.progressBar = new ProgressBar(context);
        this.progressBar.setIndeterminate(true);
        this.serverSpinner = new Spinner(context);
        this.saveButton = new Button(context);
        this.saveButton.setText(android.R.string.ok);
        // Before start the button is enabled, but a click does nothing, because the spinner has no
        // adapter and so no selected item.
        this.saveButton.setOnClickListener(v -> saveSelection());
        layout.addView(this.progressBar);
        layout.addView(this.serverSpinner);
        layout.addView(this.saveButton);
        content.addView(layout);
    }

    /**
     * Loads the server list; the choice is offered once it arrives.
     */
    public final void start() throws Exception {
        setLoading(true);
        // A new chooser is made on each start call, so calling start again replaces the one
        // saveSelection uses.
        this.serverChooser = new ServerChooser(this, this.context, CHOOSER_MODE);
        this.serverChooser.choose();
    }

    /**
     * While loading, the progress shows and the choice cannot be changed or saved.
     */
    public final void setLoading(boolean loading) {
        this.progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        this.serverSpinner.setEnabled(!loading);
        this.saveButton.setEnabled(!loading);
    }

    private void saveSelection() {
        Object selected = this.serverSpinner.getSelectedItem();
        // Nothing is saved before the list has arrived.
        if (selected != null) {
            setLoading(true);
            // The spinner's items are the servers given to onServersLoaded, so the cast holds for
            // every selection. The controls stay locked until a chooser callback releases them.
            this.serverChooser.select((ImageSource) selected);
        }
    }

    @Override
    public final void onServersLoaded(List servers, ImageSource current) {
        ArrayAdapter adapter = new ArrayAdapter(this.context, android.R.layout.simple_spinner_item, servers);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.serverSpinner.setAdapter(adapter);
        // indexOf compares by equals. When the current server is missing from the list, position
        // is -1 and the spinner keeps its first entry selected.
        int position = servers.indexOf(current);
        if (position >= 0) {
            this.serverSpinner.setSelection(position);
        }
        setLoading(false);
    }

    @Override
    public final void onProgress(int stage, int totalStages) {
        // The stage numbers are not used; any progress only keeps the controls locked.
        setLoading(true);
    }

    /**
     * The chosen server is set up: the app now talks to it, and the screen closes.
     */
    @Override
    public final void onServerReady() {
        ((Activity) this.view).finish();
    }

    /**
     * The current server's settings were loaded again; the choice goes on once the list is
     * shown.
     */
    @Override
    public final void onServerChosen(Context context) {
        // Unlocking only once the adapter exists keeps the controls locked until onServersLoaded,
        // which unlocks them itself.
        if (this.serverSpinner.getAdapter() != null) {
            setLoading(false);
        }
    }

    /**
     * The list could not be loaded; the message is shown and the screen can be left.
     */
    @Override
    public final void onChooserFinished() {
        setLoading(false);
        // This must follow setLoading(false), which would otherwise re-enable the button. The
        // spinner stays usable, but nothing can be saved.
        this.saveButton.setEnabled(false);
    }

    @Override
    public final void showMessage(int messageId) {
        // Every message ends the loading state first, so the user can act on it.
        setLoading(false);
        this.view.showMessage(messageId);
    }

    /**
     * The choice is stored; the new server's settings load next.
     */
    @Override
    public final void onChooserClosed() {
        setLoading(true);
    }

    /**
     * The new server's settings could not be loaded; the server is set up with the values stored
     * before, and onServerReady follows.
     */
    @Override
    public final void onChooserDismissed() {
        setLoading(false);
    }
}
