/*
 * One click handler serves two roles, chosen by action. With 0, the target is a
 * VoucherItemViewHolder and the QR pager steps back one page. With any other value, the target is
 * a VoucherAdapter and the item is a LoyaltyCard, which is reported as a pointer-down to the
 * adapter's drag handler.
 */
package app.list;

import android.graphics.Point;
import android.view.View;

import app.flow.VoucherPresenter;
import app.loyalty.LoyaltyCard;

final class MinusClickListener implements View.OnClickListener {

	final Object target;
	final Object item;

	public final int action;

	public MinusClickListener(int action, Object target, Object item) {
		this.action = action;
		this.target = target;
		this.item = item;
	}

	@Override
	public final void onClick(View view) {
		switch (action) {
			case 0: {
				VoucherItemViewHolder holder = (VoucherItemViewHolder)target;
				// The holder's position is read at click time, so a recycled or moved holder does
				// not use a stale index.
				int currentIndex = holder.getAdapterPosition();
				((VoucherPresenter)holder.adapter.listener).setVoucherIndex(currentIndex - 1);
				return;
			}
			default: {
				VoucherAdapter adapter = (VoucherAdapter)target;
				// Without a recorded ACTION_UP the point stays 0,0.
				Point touchPoint = adapter.lastTouchEvent == null ? new Point() : new Point((int) adapter.lastTouchEvent.getRawX(), (int) adapter.lastTouchEvent.getRawY());
				adapter.dragHandler.onPointerDown((LoyaltyCard)item, touchPoint);
				return;
			}
		}
	}
}
