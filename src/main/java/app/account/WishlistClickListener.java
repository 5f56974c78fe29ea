package app.account;

import android.os.Bundle;
import android.view.View;

import com.jalmevel.android.client.standard.view.activity.RewardsPopupActivity;
import com.jalmevel.android.client.standard.view.activity.WishlistActivity;

import app.navigation.ActivityIntentBuilder;

import app.view.RewardsPopupView;

/**
 * Click listener that opens the wishlist screen.
 */
final class WishlistClickListener implements View.OnClickListener {
    /**
     * Reward item presenter instance.
     */
    final PaymentPresenter presenter;

    /**
     * Constructs a new callback instance for the given reward item presenter.
     *
     * @param presenter the reward item presenter
     */
    WishlistClickListener(final PaymentPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Opens the wishlist screen.
     *
     * @param v the clicked {@link View}
     */
    @Override
    public void onClick(final View v) {
        final RewardsPopupView view = presenter.view;
        new Bundle();
        // The presenter's view must be a RewardsPopupActivity, or the cast throws.
        final RewardsPopupActivity activity = (RewardsPopupActivity) view;
        final ActivityIntentBuilder builder = new ActivityIntentBuilder(activity, WishlistActivity.class);
        // Request code 2 lets the activity identify the wishlist screen's result when it returns.
        builder.setRequestCode(2);
        builder.start();
    }
}
