/*
 * Holds the offer details fragment and a kind code. Every click is forwarded to
 * OfferDetailsFragment.dispatchLabel with the stored fragment, whichever view delivered it.
 */
package app.listener;

import android.view.View;

import app.ui2.OfferDetailsFragment;

/**
 * Click on the label of the offer details; it opens the points rules at the point of the finger-up
 * recorded for the label.
 */
public final class LabelClickListener implements View.OnClickListener {
    public final int kind;
    public final OfferDetailsFragment fragment;

    /**
     * @param kind the kind of click the caller handles; the offer details pass 1, the label
     * @param fragment the fragment whose label was clicked
     */
    public LabelClickListener(final int kind, final OfferDetailsFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        // The listener keeps a reference to the fragment for as long as the view holds the
        // listener.
        OfferDetailsFragment.dispatchLabel(fragment);
    }
}
