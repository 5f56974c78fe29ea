/*
 * Closes the adapter's shared message dialog when its close button is tapped; MessagesAdapter
 * attaches it once, in its constructor.
 */
package app.ui.messages;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    final MessagesAdapter owner;

    DismissClickListener(MessagesAdapter owner) {
        this.owner = owner;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        owner.dialog.dismiss();
    }
}
