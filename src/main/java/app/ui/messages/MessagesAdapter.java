/*
 * Backs the message list in a RecyclerView. It keeps the messages in order plus a set of flagged
 * positions: flagged rows get their own view type and bind to a hidden EmptyHolder, while the rest
 * bind as MessageHolder rows whose alternating colors are computed as if flagged rows were absent.
 * A single Dialog built in the constructor is shared by every row's MessageClickListener. A
 * message passed to setHighlighted gets a one-time color pulse the next time its row is bound.
 * removeItem shifts flagged positions down so they stay aligned with the list.
 */
package app.ui.messages;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.util.Linkify;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import adapters.MessageSelectionListener;

import app.messages.Message;
import compat.PermissionChecker;
import app.text.HtmlFormatter;
import app.ui.listeners.MessageListener;
import ui.results.BaseViewHolder;
import app.ui.types.ItemTypes;
import app.layout.ViewInflater;

import com.jalmevel.android.common.clients.R;
import com.jalmevel.android.common.clients.view.fragment.MessagesFragment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public final class MessagesAdapter extends RecyclerView.Adapter {
    public static final int defaultValue = 0;
    /**
     * Receives messages through open in MessageClickListener; it must be a MessagesFragment,
     * because it is cast to one there.
     */
    MessageSelectionListener fragment;
    /**
     * Handed on to each ActionClickListener, which casts it to MessagesFragment and Fragment.
     */
    MessageListener listener;
    Context context;
    Dialog dialog;
    private int evenColor;
    private int highlightColor;
    /**
     * Cleared as soon as its animation starts, so the pulse plays only once.
     */
    private Message highlighted;
    private EmptyHandler emptyHandler;
    private ArrayList messages = new ArrayList();
    private Message lastSelected = null;
    private int oddColor;
    /**
     * Holds adapter positions rather than messages, so it must be rewritten whenever items are
     * removed or replaced.
     */
    private HashSet flaggedPositions = new HashSet();

    public MessagesAdapter(Context context, EmptyHandler emptyHandler, MessageSelectionListener fragment, MessageListener listener) {
        this.emptyHandler = emptyHandler;
        this.fragment = fragment;
        this.listener = listener;
        this.context = context;
        this.highlightColor = PermissionChecker.getColor(this.context, R.color.latest_message_highlight);
        this.dialog = new Dialog(context);
        // Feature 1 is Window.FEATURE_NO_TITLE, and it must be requested before setContentView.
        this.dialog.requestWindowFeature(1);
        this.dialog.setContentView(R.layout.dialog_message);
        this.dialog.findViewById(R.id.dialog_button).setOnClickListener(new DismissClickListener(this));
    }

    public final void setOddColor(int oddColor) {
        this.oddColor = oddColor;
    }

    public final void setHighlighted(Message message) {
        this.highlighted = message;
    }

    public final void setEvenColor(int evenColor) {
        this.evenColor = evenColor;
    }

    /**
     * Notifies from the position to the end, because removing a flag changes the color index of
     * every later row.
     */
    public final synchronized void unflagItem(Message message) {
        int position = this.messages.indexOf(message);
        this.flaggedPositions.remove(Integer.valueOf(position));
        notifyItemRangeChanged(position, this.messages.size());
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.messages.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemViewType(int position) {
        getItemCount();
        // Flagged positions use view type 3; every other position is a plain message row.
        if (this.flaggedPositions.contains(Integer.valueOf(position))) {
            return ItemTypes.toViewType(3);
        }
        return ItemTypes.toViewType(1);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseViewHolder viewHolder = (BaseViewHolder) holder;
        int type = getItemViewType(position);
        // Only plain message rows are bound; loading and flagged rows keep their holders' default
        // views.
        if (type != ItemTypes.toViewType(2) && type != ItemTypes.toViewType(3)) {
            MessageHolder viewHolder2 = (MessageHolder) viewHolder;
            Message item = (Message) this.messages.get(position);
            // Flagged rows before this one don't count for the alternating colors
            Iterator it = this.flaggedPositions.iterator();
            // Example: with flags at 1 and 3, position 4 gets rowIndex 2 and the even color, the
            // color it would have if both flagged rows were gone.
            int rowIndex = position;
            while (it.hasNext()) {
                if (position > ((Integer) it.next()).intValue()) {
                    rowIndex--;
                }
            }
            if (rowIndex % 2 == 0) {
                viewHolder2.actionView.setBackgroundColor(this.evenColor);
            } else {
                viewHolder2.actionView.setBackgroundColor(this.oddColor);
            }
            // The title line shows the formatted message date, and the body shows the message
            // text.
            String formattedDate = HtmlFormatter.formatDate(viewHolder2.context, item.getDate());
            viewHolder2.titleView.setText(formattedDate);
            viewHolder2.bodyView.setText(item.getText());
            // Unread messages get a bold body and a bold-italic title (styles 1 and 3), and read
            // ones get a normal body and an italic title. Because holders are reused, both
            // branches must set a style.
            if (!item.isRead()) {
                viewHolder2.bodyView.setTypeface(viewHolder2.bodyView.getTypeface(), 1);
                viewHolder2.titleView.setTypeface(viewHolder2.titleView.getTypeface(), 3);
            } else {
                viewHolder2.bodyView.setTypeface(Typeface.create(viewHolder2.bodyView.getTypeface(), 0), 0);
                viewHolder2.titleView.setTypeface(viewHolder2.titleView.getTypeface(), 2);
            }
            // Mask 15 is Linkify.ALL, which turns web addresses, emails, phone numbers and map
            // addresses in the body into links.
            Linkify.addLinks(viewHolder2.bodyView, 15);
            Message message = this.highlighted;
            if (message != null && message.equals(item)) {
                View backgroundView = viewHolder2.actionView;
                // The background is read as a ColorDrawable, which holds because a color was set
                // just above, and the pulse returns to that color.
                int currentColor = ((ColorDrawable) backgroundView.getBackground()).getColor();
                ValueAnimator intro_anim = ValueAnimator.ofObject(new ArgbEvaluator(), Integer.valueOf(currentColor), Integer.valueOf(this.highlightColor));
                // The pulse takes 3 s to reach the highlight and 1.5 s to fade back, 4.5 s in all,
                // with the two animations played one after the other.
                intro_anim.setDuration(3000L);
                intro_anim.addUpdateListener(new FadeInColorListener(backgroundView));
                ValueAnimator outro_anim = ValueAnimator.ofObject(new ArgbEvaluator(), Integer.valueOf(this.highlightColor), Integer.valueOf(currentColor));
                outro_anim.setDuration(1500L);
                outro_anim.addUpdateListener(new FadeOutColorListener(backgroundView));
                AnimatorSet seq = new AnimatorSet();
                seq.playSequentially(intro_anim, outro_anim);
                seq.start();
                this.highlighted = null;
            }
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder;
        // Type 2 gets a loading row, and type 1 a message row whose tap listener is attached once
        // here rather than on every bind. Any other type, including the flagged type, gets an
        // EmptyHolder.
        if (viewType == ItemTypes.toViewType(2)) {
            View row = ViewInflater.inflate(parent, R.layout.view_loading_list_row, parent, false);
            viewHolder = new LoadingHolder(row);
        } else if (viewType == ItemTypes.toViewType(1)) {
            View row2 = ViewInflater.inflate(parent, R.layout.view_message_row, parent, false);
            MessageHolder viewHolder2 = new MessageHolder(row2);
            viewHolder = viewHolder2;
            viewHolder2.actionView.setOnClickListener(new MessageClickListener(this, viewHolder2));
        } else {
            viewHolder = new EmptyHolder(parent.getContext());
        }
        return viewHolder;
    }

    public final synchronized void removeItem(Message message) {
        int position = this.messages.indexOf(message);
        if (position > -1) {
            // Example: flags {2, 5, 7} with position 5 removed become {2, 6}; 5 goes with its
            // item, 7 shifts down to 6, and 2 stays.
            HashSet newSelections = new HashSet();
            for (Integer i : (HashSet<Integer>) this.flaggedPositions) {
                if (i.intValue() > position) {
                    newSelections.add(Integer.valueOf(i.intValue() - 1));
                } else if (i.intValue() != position) {
                    newSelections.add(i);
                }
            }
            this.flaggedPositions = newSelections;
            this.messages.remove(position);
            // When the last message goes, the empty handler, which must be a MessagesFragment, is
            // asked to reload.
            if (this.messages.isEmpty()) {
                ((MessagesFragment) this.emptyHandler).reload();
            }
            notifyItemRemoved(position);
        }
    }

    public final Message getItem(int position) {
        return (Message) this.messages.get(position);
    }

    public final int indexOf(Message m) {
        return this.messages.indexOf(m);
    }

    /**
     * Returns false with no change for a message equal to lastSelected. Otherwise it records the
     * position and redraws from there to the end, since later rows change color index.
     */
    public final synchronized boolean flagItem(Message message) {
        if (message.equals(this.lastSelected)) {
            return false;
        }
        int position = this.messages.indexOf(message);
        this.flaggedPositions.add(Integer.valueOf(position));
        notifyItemRangeChanged(position, this.messages.size());
        return true;
    }

    /**
     * Copies the items into a new list, so later changes to the caller's list don't reach the
     * adapter, and clears all flags because old positions no longer apply.
     */
    public final synchronized void setItems(ArrayList items) {
        ArrayList arrayList = new ArrayList();
        this.messages = arrayList;
        this.lastSelected = null;
        arrayList.addAll(items);
        this.flaggedPositions.clear();
        notifyDataSetChanged();
        this.messages.size();
    }
}
