/*
 * Base for list adapters whose rows toggle on tap. It holds a push-event controller and an offer
 * type, and bindClick wires a SelectionClickListener that reports each toggle to that controller.
 */
package app.ui.messages;

import android.view.View;

import app.rewards.Discountable;
import app.push.PushEventListener;
import app.rewards.model.OfferType;
import ui.results.AnimatedAdapter;

public abstract class ClickBindingBase extends AnimatedAdapter {
    PushEventListener controller;
    OfferType offerType;

    protected ClickBindingBase(PushEventListener controller, OfferType offerType) {
        this.controller = controller;
        this.offerType = offerType;
    }

    /**
     * If either field is null, the row gets no tap listener at all, so the listener never reaches
     * a null controller.
     */
    protected final void bindClick(View selectedView, View checkView, Discountable discountable) {
        if (this.controller == null || this.offerType == null) {
            return;
        }
        selectedView.setOnClickListener(new SelectionClickListener(this, selectedView, checkView, discountable));
    }
}
