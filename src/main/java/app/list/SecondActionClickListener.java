package app.list;

import android.view.View;

import app.loyalty.CardPhoto;

/**
 * Forwards the card photo to the owner's secondary action callback.
 */
final class SecondActionClickListener implements View.OnClickListener {
    final ActionHandler owner;
    final CardPhoto item;

    SecondActionClickListener(ActionHandler owner, CardPhoto item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        owner.callback.onSecondaryAction(item);
    }
}
