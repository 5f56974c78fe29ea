/*
 * Wraps the loading-indicator row shown at the end of a list; the row view must be a LinearLayout,
 * because the constructor casts it to one.
 */
package app.ui.messages;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import ui.results.BaseViewHolder;

import com.jalmevel.android.common.clients.R;

public final class LoadingHolder extends BaseViewHolder {
    public LoadingHolder(View view) {
        super(view);
        LinearLayout container = (LinearLayout) view;
        ProgressBar progressView = (ProgressBar) view.findViewById(R.id.loadingAnim);
    }
}
