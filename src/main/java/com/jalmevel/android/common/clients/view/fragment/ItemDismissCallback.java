/*
 * Runs when the removal snackbar closes. Unless it closed through its own action, it asks the
 * presenter to hide the message and passes an ItemActionCallback that updates the adapter as the
 * request goes on.
 */
package com.jalmevel.android.common.clients.view.fragment;

import com.google.android.material.snackbar.Snackbar;

import app.messages.Message;

final class ItemDismissCallback extends Snackbar.Callback {
  final MessagesFragment fragment;
  final Message item;

  ItemDismissCallback(MessagesFragment fragment, Message msg) {
    this.fragment = fragment;
    item = msg;
  }

  @Override
  public void onDismissed(Snackbar transientBottomBar, int event) {
    // anything but the restore action hides the message on the server
    if (event != 1) {
      // Timeouts, swipes and replacement by a newer snackbar all reach this call; only the
      // action-click dismissal is left out.
      this.fragment.presenter
          .hideMessage(item,
              new ItemActionCallback(this));
    }
  }
}
