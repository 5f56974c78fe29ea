/*
 * Holder for CompositeAdapter's loading footer row, which is never bound.
 */
package app.list;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import ui.results.BaseViewHolder;

import com.jalmevel.android.client.standard.R;

final class LoadingViewHolder extends BaseViewHolder {

	public LoadingViewHolder(View itemView) {
		super(itemView);

		// The root view must be a LinearLayout, or this cast throws.
		LinearLayout linearLayout = (LinearLayout) itemView;
		ProgressBar progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
	}
}
