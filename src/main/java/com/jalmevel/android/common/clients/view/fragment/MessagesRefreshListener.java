package com.jalmevel.android.common.clients.view.fragment;

/**
 * A pull to refresh makes the presenter reload.
 */
final class MessagesRefreshListener implements V.e {

  final MessagesFragment fragment;

  MessagesRefreshListener(MessagesFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void a() {
    fragment.presenter.reload();
  }
}
