/*
 * Shows the user's messages in a swipe-to-refresh list and lets a message be swiped away with an
 * undo snackbar. onCreateView builds the list, adapter and swipe handling and opens the session,
 * API and profile objects. onViewCreated then creates the presenter, which calls back through the
 * view methods here to fill the list, show the empty state or stop refreshing. A left swipe goes
 * through SwipeCallback to showRemoveSnackbar, whose snackbar either unflags the message or, on
 * dismissal, lets the presenter hide it. Opening an unread message updates the local store,
 * notifies the server and broadcasts the change.
 */
package com.jalmevel.android.common.clients.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;

import app.ui.listeners.MessageListener;
import adapters.MessageSelectionListener;
import app.ui.messages.MessagesAdapter;
import api.RemoteApi;
import api.ApiFactory;
import app.config.LocationProfile;
import app.config.ProfileFactory;
import app.config.Session;
import app.config.SessionFactory;
import app.store.DisplayConfig;
import app.ui.messages.EmptyHandler;
import app.messages.Message;
import app.account.MessagesPresenter;
import events.ReceiverActions;
import app.view.MessagesView;

public class MessagesFragment extends Fragment
    implements MessagesView, MessageListener,
    MessageSelectionListener, EmptyHandler {

  /**
   * Package-visible fields that the listener classes in this package read directly. Both are null
   * until onCreateView and onViewCreated have run.
   */
  MessagesPresenter presenter;
  MessagesAdapter adapter;

  private View emptyView;
  private RecyclerView recyclerView;
  private LinearLayoutManager layoutManager;
  private SwipeRefreshLayout swipeRefresh;
  private RemoteApi preferences;
  private Session localStore;
  private LocationProfile remoteStore;
  /**
   * Handed to the presenter when it is built in onViewCreated, so setPendingItem only has an
   * effect if it is called before that.
   */
  private Message pendingItem;

  @Override
  public View onCreateView(
      final LayoutInflater layoutInflater,
      final ViewGroup container,
      final Bundle savedInstanceState) {
    View rootView = layoutInflater
        .inflate(2131492975, container, false);

    emptyView = rootView.findViewById(2131296670);

    swipeRefresh = rootView
        .findViewById(2131296671);

    swipeRefresh.setOnRefreshListener(
        new MessagesRefreshListener(this));

    recyclerView = rootView.findViewById(2131296669);

    // The orientation is set again just below, so the constructor argument and setOrientation must
    // agree on a vertical list.
    layoutManager = new LinearLayoutManager(getContext(), 1, false);
    layoutManager.setOrientation(
        LinearLayoutManager.VERTICAL);
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setItemViewCacheSize(20);

    // The fragment serves as all three callback arguments of the adapter.
    adapter = new MessagesAdapter(getContext(),
        MessagesFragment.this,
        MessagesFragment.this,
        MessagesFragment.this);
    recyclerView.setAdapter(adapter);
    // SwipeCallback allows only left swipes, and each one ends in showRemoveSnackbar.
    SwipeCallback swipeCallback = new SwipeCallback(this);
    new ItemTouchHelper(swipeCallback)
        .attachToRecyclerView(recyclerView);

    // Each of the three objects is created in its own try. A failure leaves only that field null
    // while the others are still built, and open passes all three on.
    try {
      localStore = SessionFactory.createSession(getContext());
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      preferences = ApiFactory.create(getContext());
    } catch (Exception e) {
      e.printStackTrace();
    }

    try {
      remoteStore = new ProfileFactory(getContext()).createProfile();
    } catch (Exception e) {
      e.printStackTrace();
    }

    return rootView;
  }

  @Override
  public void onViewCreated(View rootView, Bundle savedInstanceState) {
    try {
      presenter = new MessagesPresenter(MessagesFragment.this,
          getContext(), pendingItem);
    } catch (Exception e) {
      e.printStackTrace();
      // A presenter that cannot be built closes the whole hosting activity.
      getActivity().finish();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void showMessage(int resId) {
    // Skipped when the fragment is detached and has no context.
    if (getContext() != null)
      Toast.makeText(
          getContext(), resId, Toast.LENGTH_LONG).show();
  }

  /**
   * Hides the item at the given position and offers to restore it.
   */
  static void showRemoveSnackbar(
      final MessagesFragment fragment, int position) {
    // The position comes from the swiped view holder.
    final Message msg = fragment.adapter.getItem(position);

    // When flagItem returns false the method stops here, so no snackbar or dismissal callback is
    // set up for that item.
    if (!fragment.adapter.flagItem(msg)) {
      return;
    }

    Snackbar snackBar = Snackbar
        .make(fragment.getView(),
        fragment.getView().getResources().getText(2131820823),
        Snackbar.LENGTH_LONG);

    // Both callbacks share the message. The action click unflags it, and any other dismissal hides
    // it through the presenter.
    snackBar.setAction(
        2131821014, new ItemClickListener(fragment, msg));
    snackBar.setCallback(new ItemDismissCallback(fragment, msg));
    snackBar.show();
  }

  public void showMessages(ArrayList items) {
    adapter.setItems(items);
    // Showing items always switches from the empty view to the list; showEmptyState does the
    // reverse.
    emptyView.setVisibility(View.GONE);
    recyclerView.setVisibility(View.VISIBLE);
  }

  public void showEmptyState() {
    emptyView.setVisibility(View.VISIBLE);
    recyclerView.setVisibility(View.GONE);
  }

  public void reload() {
    presenter.refresh();
  }

  public void setPendingItem(Message msg) {
    pendingItem = msg;
  }

  public void open(final Message msg) {
    // Read messages are left as they are; only unread ones trigger the updates below.
    if (msg.isRead()) {
      return;
    } else {
      // DisplayConfig is initialised with the context before its notification store is used.
      DisplayConfig.init(getContext());
      DisplayConfig.getNotificationStore().update(msg);

      // Only messages with a positive remote id are reported to the server. A message with remote
      // id 0 skips this call but still gets the broadcast.
      if (msg.getRemoteId() > 0) {
        ReceiverActions.updateMessage(
            preferences,
            localStore,
            remoteStore,
            getContext(),
            String.valueOf(msg.getRemoteId()), true);
      }

      // A local broadcast reaches other components registered for messagesUpdatedAction inside
      // this app.
      Intent updateReceiver = new Intent(
          ReceiverActions.messagesUpdatedAction);

      LocalBroadcastManager.getInstance(getContext())
          .sendBroadcast(updateReceiver);

      // Redraws every row, not only the opened one.
      adapter.notifyDataSetChanged();
    }
  }

  public void requestDelete(Message msg) {
    presenter.setPendingMessage(msg);
  }

  public void setRefreshColors(int... colors) {
    swipeRefresh.setColorSchemeResources(colors);
  }

  public void removeMessage(Message msg) {

    // Scrolls to the message and highlights it; the message stays in the adapter.
    final int position = adapter.indexOf(msg);
    layoutManager.scrollToPosition(position);
    adapter.setHighlighted(msg);
  }

  public void stopRefreshing() {
    swipeRefresh.setRefreshing(false);
  }

  public void updateRange(int rangeEnd, int evenRange) {
    // The first argument sets the even-row color and the second the odd-row color.
    adapter.setEvenColor(rangeEnd);
    adapter.setOddColor(evenRange);
  }
}
