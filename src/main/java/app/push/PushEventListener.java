/*
 * Callback interface notified when a push message arrives and when it is opened, each with its
 * Discountable and OfferType.
 */
package app.push;

import app.rewards.Discountable;

import app.rewards.model.OfferType;

public interface PushEventListener
{
    void onPushReceived(Discountable messageBuilder, OfferType offerType);

    void onPushOpened(Discountable messageBuilder, OfferType offerType);
}
