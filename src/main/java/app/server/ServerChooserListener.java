/*
 * Receives ServerChooser's progress and results. ServerChooser always finishes with one of three
 * calls: onServerReady, onServerChosen or onChooserFinished.
 */
package app.server;

import android.content.Context;

import java.util.List;

import app.rewards.ImageSource;

/**
 * The start-up screen as ServerChooser drives it: the server list to pick from, progress, and the
 * two ways the chooser ends (first set-up of a server, or a server already in place).
 */
public interface ServerChooserListener {
    /**
     * Several servers are on offer; current is the one to preselect.
     */
    void onServersLoaded(List servers, ImageSource current);

    /**
     * The server list could not be loaded; the user can ask again.
     */
    void onChooserFinished();

    /**
     * A server was picked and is being set up.
     */
    void onChooserClosed();

    /**
     * The server settings could not be loaded; start-up goes on with what is stored.
     */
    void onChooserDismissed();

    /**
     * ServerChooser always passes a total of 100, with stages 10, 50 and 70.
     */
    void onProgress(int stage, int totalStages);

    /**
     * A newly picked server is set up.
     */
    void onServerReady();

    /**
     * The server that was already in place is set up.
     */
    void onServerChosen(Context context);

    /**
     * Takes a string resource id; ServerChooser sends only text_list_error_request.
     */
    void showMessage(int messageId);
}
