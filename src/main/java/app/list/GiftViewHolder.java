/*
 * View holder for a reward row bound by RewardListAdapter. The constructor looks up the title,
 * subtitle, info row with amount and value, thumbnail, status icon, badge, price, two checkboxes,
 * overflow button, details view, progress bar and action area once. It also keeps the row's
 * Context for date formatting.
 */
package app.list;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import ui.results.BaseViewHolder;

public final class GiftViewHolder extends BaseViewHolder {
    protected ImageView statusIcon;
    protected View actionArea;
    protected TextView amountView;
    protected ImageView thumbnailView;
    protected View checkboxRight;
    protected View checkboxLeft;
    protected View overflowButton;
    protected View infoRow;
    protected TextView valueView;
    protected TextView priceView;
    protected TextView titleView;
    protected TextView detailsView;
    protected View badgeView;
    protected TextView subtitleView;
    protected ProgressBar progressBar;
    protected Context context;

    public GiftViewHolder(View view) {
        super(view);
        this.context = view.getContext();
        view.findViewById(2131296381);
        view.findViewById(2131296377);
        this.titleView = (TextView) view.findViewById(2131296390);
        this.subtitleView = (TextView) view.findViewById(2131296392);
        this.infoRow = view.findViewById(2131296388);
        this.amountView = (TextView) view.findViewById(2131296387);
        this.valueView = (TextView) view.findViewById(2131296389);
        this.thumbnailView = (ImageView) view.findViewById(2131296382);
        this.statusIcon = (ImageView) view.findViewById(2131296395);
        this.badgeView = view.findViewById(2131296391);
        this.priceView = (TextView) view.findViewById(2131296379);
        this.checkboxLeft = view.findViewById(2131296396);
        this.checkboxRight = view.findViewById(2131296397);
        this.overflowButton = view.findViewById(2131296386);
        // detailsView is shown or hidden by ToggleDetailsListener when the overflow button is
        // tapped.
        this.detailsView = (TextView) view.findViewById(2131296378);
        // createHolder makes progressBar and actionArea visible only when the adapter enables
        // progress or clicks. Otherwise they keep the state set in the layout.
        this.progressBar = (ProgressBar) view.findViewById(2131296393);
        this.actionArea = view.findViewById(2131296394);
    }
}
