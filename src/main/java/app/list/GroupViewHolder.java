/*
 * Keeps the views of one discount group row from the group_item layout: the title, tier icon,
 * expiry text, nested sub_items list, expand and collapse controls, and checkout action.
 * GroupAdapter fills them in bindGroup and uses the stored context there to format the expiry
 * text.
 */
package app.list;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import com.jalmevel.android.client.standard.R;

import ui.results.BaseViewHolder;

public final class GroupViewHolder extends BaseViewHolder {
    protected Context context;
    protected TextView titleView;
    protected ImageView iconView;
    protected TextView subtitleView;
    protected RecyclerView childList;
    protected View expandView;
    protected View collapseView;
    protected View actionView;

    public GroupViewHolder(View view) {
        super(view);
        titleView = (TextView) view.findViewById(R.id.group_title);
        iconView = (ImageView) view.findViewById(R.id.group_icon);
        childList = (RecyclerView) view.findViewById(R.id.sub_items);
        subtitleView = (TextView) view.findViewById(R.id.group_expiry);
        expandView = view.findViewById(R.id.group_expand);
        collapseView = view.findViewById(R.id.group_collapse);
        actionView = view.findViewById(R.id.group_checkout);
        context = view.getContext();
    }
}
