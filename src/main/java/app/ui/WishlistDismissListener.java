/*
 * Dialog dismiss handler that passes a wishlist item and its offer type to
 * WishlistActivity.updateItemFromAdapter. It runs on every dismiss, whatever closed the dialog.
 */
package app.ui;

import app.rewards.Discountable;

import android.content.DialogInterface;

import com.jalmevel.android.client.standard.view.activity.WishlistActivity;

import app.rewards.model.OfferType;

public final class WishlistDismissListener
    implements DialogInterface.OnDismissListener
{
    public final WishlistActivity activity;
    public final Discountable item;
    public final OfferType data;

    public WishlistDismissListener ( WishlistActivity a, Discountable discountable, OfferType b )
    {
        super();
        activity = a;
        item = discountable;
        data = b;
    }

    public final void onDismiss ( DialogInterface dialog )
    {
        WishlistActivity.updateItemFromAdapter( activity, item, data);
    }

}
