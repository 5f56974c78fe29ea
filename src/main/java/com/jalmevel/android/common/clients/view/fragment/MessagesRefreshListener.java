/*
 * Forwards a pull-to-refresh gesture on the messages list to the fragment's presenter as a reload
 * and holds no other state.
 */
package com.jalmevel.android.common.clients.view.fragment;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

final class MessagesRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

  final MessagesFragment fragment;

  MessagesRefreshListener(MessagesFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onRefresh() {
    fragment.presenter.reload();
  }
}
