/*
 * Runnable that returns the change-PIN screen to its idle state by hiding the progress and
 * enabling the confirm button. run casts the view to ChangePinActivity, so any other PinView
 * throws ClassCastException.
 */
package app.support;

import com.jalmevel.android.client.standard.view.activity.ChangePinActivity;

import contract.PinView;

/**
 * Finish action of the change-PIN request: type 1 hides the progress and lets the user confirm
 * again.
 */
public final class ViewFinishAction implements Runnable {
    public final int type;
    final PinView view;

    public ViewFinishAction(int type, PinView view) {
        this.type = type;
        this.view = view;
    }

    @Override
    public final void run() {
        ChangePinActivity activity = (ChangePinActivity) view;
        activity.hideProgress();
        activity.enableConfirmButton();
    }
}
