package com.jalmevel.android.common.clients.view.fragment;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.L_2;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.messages.ViewProvider;

/**
 * Swipe handling for message rows. Every view holder is cast to ViewProvider, so each row view
 * holder must implement it.
 */
final class SwipeCallback extends L_2 {
  final MessagesFragment fragment;

  SwipeCallback(MessagesFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void h(RecyclerView.ViewHolder viewHolder) {
    // The row's adapter position is handed to showRemoveSnackbar.
    MessagesFragment.showRemoveSnackbar(this.fragment, viewHolder.d());
  }

  @Override
  public void e(Canvas c, RecyclerView viewHolder, RecyclerView.ViewHolder viewHolder2, float dX, float dY, int actionState, boolean isCurrentlyActive) {
    // Get RecyclerView item from the ViewHolder
    View foregroundView = ((ViewProvider) viewHolder2).getForegroundView();
    // The swipe offset is applied only to the foreground view, leaving the background visible
    // behind it.
    L_2.b().b(viewHolder, foregroundView, dX, dY, isCurrentlyActive);
  }

  @Override
  public void a(RecyclerView.ViewHolder viewHolder) {
    // Get RecyclerView item from the ViewHolder
    View foregroundView =
        ((ViewProvider) viewHolder).getForegroundView();
    L_2.b().a(foregroundView);

  }

  @Override
  public void g(RecyclerView.ViewHolder viewHolder) {
    // The null check matters because the selection callback can pass a null holder.
    if (viewHolder != null) {
      View foregroundView =
          ((ViewProvider) viewHolder).getForegroundView();
    }
  }

  @Override
  public void f(RecyclerView.ViewHolder viewHolder) {
    View foregroundView =
        ((ViewProvider) viewHolder).getForegroundView();
  }
}
