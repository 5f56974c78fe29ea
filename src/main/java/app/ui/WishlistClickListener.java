/*
 * Dialog button handler that passes a wishlist item and its offer type to
 * WishlistActivity.updateItemFromPresenter. It ignores which button was pressed, so every button
 * makes the same call.
 */
package app.ui;

import app.rewards.Discountable;

import android.content.DialogInterface;

import com.jalmevel.android.client.standard.view.activity.WishlistActivity;

import app.rewards.model.OfferType;

public final class WishlistClickListener implements DialogInterface.OnClickListener
{
    public final WishlistActivity activity;
    public final Discountable item;
    public final OfferType data;

    public WishlistClickListener ( WishlistActivity a, Discountable item, OfferType b )
    {
        super();
        this.activity = a;
        this.item = item;
        this.data = b;
    }

    public final void onClick ( DialogInterface dialog, int which )
    {
        WishlistActivity.updateItemFromPresenter( activity, item, data);
    }

}
