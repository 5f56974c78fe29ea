/*
 * Reacts to the state of a hide-message request started by ItemDismissCallback: when loading
 * starts it removes the message from the adapter, and when loading ends it unflags it.
 */
package com.jalmevel.android.common.clients.view.fragment;

import api.StateListener;

final class ItemActionCallback implements StateListener {
  final ItemDismissCallback parent;

  ItemActionCallback(ItemDismissCallback parent) {
    this.parent = parent;
  }

  @Override
  public void onLoading() {
    this.parent.fragment.adapter.removeItem(parent.item);
  }

  @Override
  public void onLoaded() {
    this.parent.fragment.adapter.unflagItem(parent.item);
  }
}
