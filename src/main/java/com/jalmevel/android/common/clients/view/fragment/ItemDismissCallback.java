package com.jalmevel.android.common.clients.view.fragment;

import com.google.android.material.snackbar.B_2;

import models.Message;

final class ItemDismissCallback extends B_2 {
  final MessagesFragment fragment;
  final Message item;

  ItemDismissCallback(MessagesFragment fragment, Message msg) {
    this.fragment = fragment;
    item = msg;
  }

  @Override
  public void a(int event, Object transientBottomBar) {
    // anything but the restore action hides the message on the server
    if (event != 1) {
      this.fragment.presenter
          .hideMessage(item,
              new ItemActionCallback(this));
    }
  }
}
