/*
 * Dialog click handler that takes the item at the clicked index and passes it to the video
 * presenter as its location.
 */
package app.ui2;

import android.content.DialogInterface;
import android.widget.ArrayAdapter;

import app.flow.VideoPresenter;
import app.rewards.ImageSource;

final class VideoChoiceListener implements DialogInterface.OnClickListener {
	final VideoFragment owner;

	final ArrayAdapter adapter;

	VideoChoiceListener(
			VideoFragment owner, ArrayAdapter adapter) {
		this.owner = owner;
		this.adapter = adapter;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		final VideoPresenter presenter = this.owner.presenter;
		final Object item = this.adapter.getItem(which);
		// Every adapter item must be an ImageSource, or this cast throws.
		presenter.setLocation(((ImageSource) item));
	}
}
