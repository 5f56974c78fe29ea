/*
 * Adapts StartupView's callbacks onto intro-specific methods through default methods. Implementers
 * provide the six abstract methods, and the start-up logic drives them without knowing the screen.
 * Each default forwards its arguments unchanged, so onUpdateProgress(2, 5) becomes
 * updateProgress(2, 5).
 */
package app.views;

import java.util.List;

import app.contract.StartupView;

/**
 * The intro video screen. It runs the same start-up as the splash screen and shows its steps in
 * its own way: the server choice in a dialog, the loading state over the video and the retry in a
 * snackbar.
 */
public interface IntroScreen extends StartupView {
    void setLoadingVisible(boolean visible);

    void setChoiceDialogVisible(boolean visible);

    void setChoices(List choices);

    void updateProgress(int progress, int max);

    void showRetry();

    void showToast(int messageId);

    @Override
    default void setLoading(boolean loading) {
        setLoadingVisible(loading);
    }

    /**
     * An error opens the server choice dialog, and clearing the error closes it.
     */
    @Override
    default void setError(boolean error) {
        setChoiceDialogVisible(error);
    }

    @Override
    default void setSpinnerItems(List items) {
        setChoices(items);
    }

    @Override
    default void onUpdateProgress(int stage, int totalStages) {
        updateProgress(stage, totalStages);
    }

    @Override
    default void showContent() {
        showRetry();
    }

    @Override
    default void showMessage(int messageId) {
        showToast(messageId);
    }
}
