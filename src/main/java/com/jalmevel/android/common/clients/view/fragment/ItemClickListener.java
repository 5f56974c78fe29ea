/*
 * Snackbar action for a swiped message; clicking it unflags in the adapter the message that
 * MessagesFragment.showRemoveSnackbar flagged.
 */
package com.jalmevel.android.common.clients.view.fragment;

import android.view.View;

import app.messages.Message;

final class ItemClickListener implements View.OnClickListener {
  final MessagesFragment fragment;
  final Message item;

  ItemClickListener(MessagesFragment fragment, Message msg) {
    this.fragment = fragment;
    item = msg;
  }

  @Override
  public void onClick(View view) {
    fragment.adapter.unflagItem(item);
  }
}
