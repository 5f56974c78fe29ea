package app.ui2;

import android.content.DialogInterface;
import android.widget.ArrayAdapter;

import app.flow.IntroPresenter;
import app.model.ServerEndpoint;

/**
 * Forwards the tapped dialog row to the presenter. Every adapter item must be a ChoiceItem, or the
 * cast throws.
 */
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
		final IntroPresenter presenter = this.owner.presenter;
		final Object item = this.adapter.getItem(which);
		presenter.onChoiceSelected(((ServerEndpoint) item));
	}
}
