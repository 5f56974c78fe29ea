/*
 * Handles a tap on the action button in the message dialog. Each tap first passes the message to
 * the fragment's open method, then routes on the message's action string: "vouchers" and "rewards"
 * close the dialog and send a named broadcast through Broadcaster, and any other value is parsed
 * as a URI and opened with an ACTION_VIEW intent started from the fragment. The fragment must be
 * both a MessagesFragment and a Fragment, since onClick casts it to each.
 */
package app.ui.messages;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;

import broadcast.Broadcaster;
import app.messages.Message;
import app.ui.listeners.MessageListener;

import com.jalmevel.android.common.clients.view.fragment.MessagesFragment;

final class ActionClickListener implements View.OnClickListener {
    final Context context;
    final Dialog dialog;
    final MessageListener fragment;
    final Message message;

    ActionClickListener(Dialog dialog, Context context, MessageListener fragment, Message message) {
        this.fragment = fragment;
        this.message = message;
        this.dialog = dialog;
        this.context = context;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        ((MessagesFragment) this.fragment).open(this.message);
        // The comparisons are exact and case-sensitive, so only these two literal values skip the
        // URI branch; a value such as "Vouchers" would be parsed and opened as a URI.
        if (this.message.getAction().equals("vouchers")) {
            this.dialog.dismiss();
            Broadcaster.getInstance(this.context).sendBroadcast(new Intent("BROADCAST_TAG_GO_TO_VOUCHERS"));
        } else if (this.message.getAction().equals("rewards")) {
            this.dialog.dismiss();
            Broadcaster.getInstance(this.context).sendBroadcast(new Intent("BROADCAST_TAG_GO_TO_REWARDS"));
        } else {
            ((Fragment) this.fragment).startActivity(new Intent("android.intent.action.VIEW", Uri.parse(this.message.getAction())));
        }
    }
}
