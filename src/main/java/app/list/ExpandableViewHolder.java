/*
 * Looks up and keeps the views of one expandable reward row once, when the row is created, so
 * binding code can reach them without searching the layout again. The context is taken from the
 * row view for later resource and formatting calls. detailView is the part that
 * ToggleClickListener shows or hides.
 */
package app.list;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.jalmevel.android.client.standard.R;

import ui.results.BaseViewHolder;

public final class ExpandableViewHolder extends BaseViewHolder {
    protected Context context;
    protected View headerView;
    protected View panelView;
    protected View footerView;
    protected View sideView;
    protected View actionView;
    protected TextView nameView;
    protected TextView detailView;
    protected TextView countView;
    protected TextView dateView;
    protected TextView badgeView;
    protected TextView durationView;
    protected ImageView arrowView;
    protected ImageView iconView;

    /**
     * Every view is found with findViewById on the row view. An id that is absent from the
     * inflated layout leaves its field null.
     */
    public ExpandableViewHolder(View view) {
        super(view);
        context = view.getContext();
        headerView = view.findViewById(R.id.reward_header);
        nameView = (TextView) view.findViewById(R.id.reward_name_text);
        dateView = (TextView) view.findViewById(R.id.reward_date_text);
        countView = (TextView) view.findViewById(R.id.reward_count_text);
        detailView = (TextView) view.findViewById(R.id.toggle_reward_detail);
        arrowView = (ImageView) view.findViewById(R.id.reward_arrow_image);
        iconView = (ImageView) view.findViewById(R.id.reward_wand_image);
        durationView = (TextView) view.findViewById(R.id.reward_duration_text);
        badgeView = (TextView) view.findViewById(R.id.reward_status_text);
        panelView = view.findViewById(R.id.reserved_side_panel);
        view.findViewById(R.id.reserved_note_text);
        actionView = view.findViewById(R.id.reward_action_view);
        footerView = view.findViewById(R.id.note_side_panel);
        sideView = view.findViewById(R.id.reward_side_view);
    }
}
