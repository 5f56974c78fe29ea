/*
 * Opens the message dialog when a message row is tapped. It resolves the Message at the holder's
 * current adapter position, saves it through DisplayConfig's notification store, and, when the
 * message has no action or has reached its view limit, passes it to the fragment and refreshes the
 * list. Then, unless the message is hidden, it fills the adapter's single shared Dialog with the
 * text, optional secondary text, action button and image, and shows it.
 */
package app.ui.messages;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.store.DisplayConfig;
import app.messages.Message;
import app.ui.listeners.MessageListener;
import app.util.CollectionUtils;

import com.jalmevel.android.common.clients.R;
import com.jalmevel.android.common.clients.view.fragment.MessagesFragment;

final class MessageClickListener implements View.OnClickListener {
    final MessagesAdapter owner;
    final MessageHolder holder;

    MessageClickListener(MessagesAdapter owner, MessageHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        MessageHolder viewHolder = this.holder;
        int adapterPosition = viewHolder.getAdapterPosition();
        // A position of -1 (RecyclerView.NO_POSITION) means the row is no longer bound to an item,
        // so the tap is ignored instead of reading a wrong index.
        if (adapterPosition == -1) {
            return;
        }
        MessagesAdapter adapter = this.owner;
        Message message = adapter.getItem(adapterPosition);
        // Each tap counts one more showing of the message, stored before the check below reads it.
        DisplayConfig.init(adapter.context);
        DisplayConfig.getNotificationStore().save(message);
        // Example: a message with action "rewards", view count 3 and limit 3 takes this branch, so
        // it is handed to open and the whole list redraws.
        if (CollectionUtils.isEmpty(message.getAction()) || message.getViewCount() >= message.getViewLimit()) {
            // The fragment may be null; the open call is then skipped, but the list still
            // refreshes.
            if (adapter.fragment != null) {
                ((MessagesFragment) adapter.fragment).open(message);
            }
            adapter.notifyDataSetChanged();
        }
        Dialog viewDialog = adapter.dialog;
        Context context = viewHolder.context;
        MessageListener reactionListener = adapter.listener;
        if (!message.isHidden()) {
            TextView textView = (TextView) viewDialog.findViewById(R.id.dialogMessageTitle);
            TextView textView2 = (TextView) viewDialog.findViewById(R.id.dialogSecondaryText);
            textView.setText(message.getText());
            // Because the dialog is reused for every message, the secondary line's visibility must
            // be set in both branches, or a previous message's text would stay visible.
            if (!CollectionUtils.isEmpty(message.getSecondaryText())) {
                textView2.setText(message.getSecondaryText());
                textView2.setVisibility(0);
            } else {
                textView2.setVisibility(8);
            }
            ImageView imageView = (ImageView) viewDialog.findViewById(R.id.dialog_image);
            View actionView = viewDialog.findViewById(R.id.dialogAction);
            if (!CollectionUtils.isEmpty(message.getAction())) {
                TextView labelView = (TextView) actionView.findViewById(R.id.label);
                // The layout's original label text is saved in the view tag on first use, so it
                // can be restored whenever a later message has no label of its own.
                if (labelView.getTag() == null) {
                    labelView.setTag(labelView.getText());
                }
                if (!CollectionUtils.isEmpty(message.getActionLabel())) {
                    labelView.setText(message.getActionLabel());
                } else {
                    labelView.setText((CharSequence) labelView.getTag());
                }
                actionView.setVisibility(0);
                // A new ActionClickListener replaces the previous one, binding the shared button
                // to this message.
                actionView.setOnClickListener(new ActionClickListener(viewDialog, context, reactionListener, message));
            } else {
                actionView.setVisibility(8);
            }
            // An empty image URL hides the image view; otherwise a new ImageLoadTask fills it once
            // the download finishes.
            if (!CollectionUtils.isEmpty(message.getImageUrl())) {
                imageView.setVisibility(0);
                new ImageLoadTask(imageView).execute(new String[]{message.getImageUrl()});
            } else {
                imageView.setVisibility(8);
            }
            viewDialog.show();
        }
    }
}
