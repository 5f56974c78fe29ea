/*
 * Holds a message row's views. The messageRow view is both the tap target, to which
 * MessagesAdapter attaches a MessageClickListener, and the view whose background gets the
 * alternating and highlight colors; getActionView exposes it through ViewProvider.
 */
package app.ui.messages;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import ui.results.BaseViewHolder;

import com.jalmevel.android.common.clients.R;

final class MessageHolder extends BaseViewHolder implements ViewProvider {
    protected View actionView;
    protected TextView bodyView;
    protected Context context;
    protected TextView titleView;

    public MessageHolder(View view) {
        super(view);
        context = view.getContext();
        actionView = view.findViewById(R.id.messageRow);
        view.findViewById(R.id.selectedView);
        titleView = (TextView) view.findViewById(R.id.titleView);
        bodyView = (TextView) view.findViewById(R.id.bodyView);
    }

    @Override // app.ui.messages.ViewProvider
    public final View getActionView() {
        return this.actionView;
    }
}
