/*
 * Contract that BaseStartupPresenter drives from the first resume to showContent.
 */
package app.contract;

import java.util.List;

import ui.Messenger;

/**
 * The start-up screen: the progress of loading the settings, the server choice and the messages.
 */
public interface StartupView extends ActivityView, Messenger {
    void setLoading(boolean loading);

    /**
     * Set true when the server list arrives, and false on the first resume and when the chooser is
     * closed or dismissed.
     */
    void setError(boolean error);

    /**
     * Shows the choices the user may pick from.
     */
    void setSpinnerItems(List items);

    /**
     * Shows how far the start-up has come.
     */
    void onUpdateProgress(int stage, int totalStages);

    void showContent();
}
