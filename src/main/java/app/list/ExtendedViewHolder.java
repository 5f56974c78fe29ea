/*
 * View holder for a card row with many optional parts: a title, subtitle and amount, a thumbnail
 * and status icon, a badge and price, two checkboxes, three action views, an overflow button,
 * extra side views, a controls container, a progress bar and a footer. The constructor resolves
 * each view once, so binding code and listeners such as ToggleVisibilityListener reach the views
 * through fields.
 */
package app.list;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import ui.results.BaseViewHolder;

import com.jalmevel.android.client.standard.R;

public final class ExtendedViewHolder extends BaseViewHolder {
    protected ImageView statusIcon;
    protected View primaryAction;
    protected View checkboxRight;
    protected View checkboxLeft;
    protected TextView detailsView;
    protected View tertiaryAction;
    protected View footer;
    protected View secondaryAction;
    protected View overflowButton;
    protected View extraRight;
    protected View rootView;
    protected TextView priceView;
    protected TextView titleView;
    protected TextView subtitleView;
    protected View badgeView;
    protected TextView amountView;
    protected ProgressBar progressBar;
    protected View extraLeft;
    protected View controlsContainer;
    protected ImageView thumbnailView;
    protected Context context;

    public ExtendedViewHolder(View view) {
        super(view);
        // The Context is kept so binding code can look up resources for this row.
        this.context = view.getContext();
        // findViewById returns null when an id is absent from the inflated layout, so any of these
        // fields can be null for a layout that lacks that view.
        this.rootView = view.findViewById(2131296423);
        this.titleView = (TextView) view.findViewById(2131296424);
        this.subtitleView = (TextView) view.findViewById(2131296427);
        this.amountView = (TextView) view.findViewById(2131296412);
        this.detailsView = (TextView) view.findViewById(2131296416);
        this.thumbnailView = (ImageView) view.findViewById(2131296419);
        this.statusIcon = (ImageView) view.findViewById(2131296431);
        this.badgeView = view.findViewById(2131296425);
        this.priceView = (TextView) view.findViewById(2131296417);
        this.checkboxLeft = view.findViewById(2131296434);
        this.checkboxRight = view.findViewById(2131296435);
        this.overflowButton = view.findViewById(2131296426);
        this.primaryAction = view.findViewById(2131296415);
        this.secondaryAction = view.findViewById(2131296413);
        this.tertiaryAction = view.findViewById(2131296414);
        this.extraLeft = view.findViewById(2131296432);
        this.extraRight = view.findViewById(2131296433);
        // This id is taken from the generated R class, while the other lookups use literal
        // resource ids.
        this.controlsContainer = view.findViewById(R.id.card_voucher_controls);
        this.progressBar = (ProgressBar) view.findViewById(2131296429);
        this.footer = view.findViewById(2131296430);
    }
}
