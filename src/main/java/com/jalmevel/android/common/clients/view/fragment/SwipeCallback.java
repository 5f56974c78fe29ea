/*
 * Turns a left swipe on a message row into the removal flow of MessagesFragment and keeps the
 * swipe animation on one inner view of the row. Dragging is disabled. Every drawing, clearing and
 * selection hook passes the row's action view, obtained through ViewProvider, to the default
 * ItemTouchUIUtil instead of moving the whole item view.
 */
package com.jalmevel.android.common.clients.view.fragment;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.messages.ViewProvider;

final class SwipeCallback extends ItemTouchHelper.SimpleCallback {
  final MessagesFragment fragment;

  SwipeCallback(MessagesFragment fragment) {
    // The drag flags are 0 and the only swipe direction is LEFT, so a right swipe is never
    // reported.
    super(0, ItemTouchHelper.LEFT);
    this.fragment = fragment;
  }

  @Override
  public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
      RecyclerView.ViewHolder target) {
    // Reordering is refused. With drag flags of 0 a move is not started anyway.
    return false;
  }

  @Override
  public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    // The swiped row's current adapter position picks which message gets the undo snackbar.
    MessagesFragment.showRemoveSnackbar(this.fragment, viewHolder.getAdapterPosition());
  }

  /**
   * Every view holder in this list must implement ViewProvider, or the cast throws
   * ClassCastException while drawing.
   */
  @Override
  public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
    // Get RecyclerView item from the ViewHolder
    View foregroundView = ((ViewProvider) viewHolder).getActionView();
    // Only the action view is translated by dX, so the rest of the row stays in place behind it.
    getDefaultUIUtil().onDraw(c, recyclerView, foregroundView, dX, dY, actionState, isCurrentlyActive);
  }

  @Override
  public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
    // Get RecyclerView item from the ViewHolder
    View foregroundView =
        ((ViewProvider) viewHolder).getActionView();
    // Resets the action view's translation when the swipe or its animation ends.
    getDefaultUIUtil().clearView(foregroundView);

  }

  @Override
  public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
    // Null is passed when the interaction goes idle, so nothing is selected then.
    if (viewHolder != null) {
      View foregroundView =
          ((ViewProvider) viewHolder).getActionView();
      getDefaultUIUtil().onSelected(foregroundView);
    }
  }

  @Override
  public void onChildDrawOver(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
    View foregroundView =
        ((ViewProvider) viewHolder).getActionView();
    // Mirrors onChildDraw for the same action view, in the draw-over pass.
    getDefaultUIUtil().onDrawOver(c, recyclerView, foregroundView, dX, dY, actionState, isCurrentlyActive);
  }
}
