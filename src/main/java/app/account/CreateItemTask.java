package app.account;

import android.content.Context;

import app.http.ContextProvider;

import app.rewards.Discountable;

import app.rewards.model.OfferType;

/**
 * Context provider task that passes the stored item and offer type to {@link PaymentPresenter#onPushOpened}.
 */
final class CreateItemTask extends ContextProvider {
    /**
     * Stores the item.
     */
    private Discountable item;

    /**
     * Stores the offer type.
     */
    private OfferType request;

    /**
     * Reward item presenter instance.
     */
    final PaymentPresenter presenter;

    /**
     * Reward item context.
     */
    final Context context;

    /**
     * Constructs a new task instance for the given reward item presenter and context.
     *
     * @param presenter the reward item presenter
     * @param context the {@link Context} instance
     */
    CreateItemTask(final PaymentPresenter presenter, Context context) {
        // The context is the one returned by getContext, not one taken from the presenter.
        this.context = context;
        this.presenter = presenter;
    }

    /**
     * Returns the reward item presenter {@link Context}.
     *
     * @return the {@link Context} instance
     */
    @Override
    public Context getContext() {
        return context;
    }

    /**
     * Passes the stored item and offer type to the presenter.
     */
    @Override
    public void release() {
        final Discountable item = this.item;
        final OfferType request = this.request;
        // Passes the values set at release time; either is null if its setter was never called.
        presenter.onPushOpened(item, request);
    }

    /**
     * Holds the item.
     *
     * @param value the {@link Discountable} to keep
     */
    public void setItem(final Discountable value) {
        // Must be called before release for the presenter to receive an item.
        item = value;
    }

    /**
     * Holds the offer type.
     *
     * @param value the {@link OfferType} to keep
     */
    public void setRequest(final OfferType value) {
        // Must be called before release for the presenter to receive an offer type.
        request = value;
    }
}
