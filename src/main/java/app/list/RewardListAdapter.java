/*
 * RecyclerView adapter that binds Coupon rewards into GiftViewHolder rows. Each row shows a name,
 * a total, optional cashback, a thumbnail, a tier icon, a date, selection checkboxes, optional
 * progress and an optional click area. During binding the adapter records the position of each
 * coupon id, so that when ThumbnailLoader later reports an image through onImageLoaded, only that
 * row is redrawn. The first constructor can make rows clickable and report selections. The second
 * builds a non-clickable list that shows one fixed description and progress value on every row.
 */
package app.list;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.account.PaymentPresenter;
import app.category.ThumbnailLoader;
import app.http.ImageListener;
import app.loyalty.Cashback;
import app.loyalty.Coupon;
import app.push.PushEventListener;
import app.rewards.model.OfferType;
import app.ui.messages.ClickBindingBase;

import app.rewards.Dimensions;
import app.text.HtmlFormatter;
import app.util.CollectionUtils;
import app.util.HtmlUtils;
import app.layout.ViewInflater;
import ui.results.AnimatedAdapter;

import com.jalmevel.android.common.exception.NoThumbnailException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class RewardListAdapter extends ClickBindingBase implements ImageListener {

    /**
     * Maps a coupon id string to the position where that coupon was last bound. A rebind
     * overwrites the entry, and onImageLoaded reads it.
     */
    private HashMap<String, Integer> map;
    IdSelectionListener listener;
    private String suffix;
    private boolean showprogresss;
    /**
     * Progress shown on every row when rows are not clickable. Only the second constructor sets
     * it; otherwise it is 0.
     */
    private int unitType;
    private List items;
    private boolean clickable;
    private ThumbnailLoader loader;
    /**
     * Unit label for cashback amounts on non-clickable rows. It is null unless the second
     * constructor sets it.
     */
    private String description;

    public RewardListAdapter(Context context, ArrayList items, boolean showprogresss, boolean clickable, PushEventListener pushEventListener, IdSelectionListener idselectionlistener) {
        super(pushEventListener, OfferType.REWARD);
        // items starts as an empty list, so a null argument still gives an adapter with zero rows.
        this.items = new ArrayList();
        this.map = new HashMap();
        this.clickable = clickable;
        if (items != null) {
            this.items = items;
        }

        this.showprogresss = showprogresss;
        this.suffix = context.getString(2131820958);
        this.listener = idselectionlistener;
        // If creating ThumbnailLoader throws, loader stays null and rows are bound without
        // thumbnails.
        try {
            this.loader = new ThumbnailLoader(context, this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public final void setItems(List items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final long getItemId(int position) {
        return CollectionUtils.isEmpty(this.items) ? -1L : ((Coupon) this.items.get(position)).getId();
    }

    @Override
    public final void onImageLoaded(Bitmap bitmap, String key) {
        // The key is the coupon id string recorded in bindItem. A key that was never bound would
        // unbox null and throw.
        this.notifyItemChanged((Integer) this.map.get(key));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindItem((GiftViewHolder) holder, position);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createHolder(parent);
    }

    public final ArrayList getItems() {
        return (ArrayList) this.items;
    }

    public final void refreshItem(Coupon data) {
        // indexOf relies on Coupon equality, and a coupon that is not in the list gives -1.
        this.notifyItemChanged(this.items.indexOf(data));
    }

    public final void bindItem(GiftViewHolder giftViewHolder, final int position) {
        final Coupon coupon = (Coupon) this.items.get(position);
        int currentprogress;
        // Clickable rows take the label and progress from the coupon. Other rows use the
        // adapter-wide description and unitType.
        String description = this.clickable ? coupon.getDescription() : this.description;
        currentprogress = this.clickable ? coupon.getLevel() : this.unitType;
        AnimatedAdapter.setupVisibilityAnimation(giftViewHolder.detailsView);
        // A new toggle listener is attached on every bind, which replaces the listener left from
        // the holder's previous row.
        giftViewHolder.overflowButton.setOnClickListener(new ToggleDetailsListener(giftViewHolder));
        giftViewHolder.detailsView.setText(coupon.getName());
        giftViewHolder.titleView.setText(coupon.getName());
        int total = coupon.getSortOrder();
        // Example: a sort order of 12 and a suffix S render as 12 <small>S</small>, a smaller unit
        // after the number.
        HtmlUtils.setHtml(giftViewHolder.subtitleView, total + " <small>" + this.suffix + "</small>");
        Cashback cashback = coupon.getCashback();
        int visible = 0;
        if (cashback != null) {
            giftViewHolder.infoRow.setVisibility(0);
            // A whole amount is printed without decimals: 5.0 shows as 5, while 5.5 keeps its
            // fraction.
            if (cashback.getAmount() % (double)1.0F == (double)0.0F) {
                int wholeAmount = (int) cashback.getAmount();
                HtmlUtils.setHtml(giftViewHolder.amountView, wholeAmount + " <small>" + description + "</small>");
            } else {
                HtmlUtils.setHtml(giftViewHolder.amountView, cashback.getAmount() + " <small>" + description + "</small>");
            }

            HtmlUtils.setHtml(giftViewHolder.valueView, cashback.getPoints()+ " <small>" + this.suffix + "</small>");
        } else {
            // 8 is GONE, so the info row takes no space when the coupon has no cashback.
            giftViewHolder.infoRow.setVisibility(8);
        }

        if (this.loader != null) {
            // The description local is reused here for the id string key. The amount text was
            // already written above, so this does not change it.
            description = String.valueOf(coupon.getId());
            // The position is recorded before the load so that onImageLoaded can find the row when
            // the image arrives later.
            this.map.put(description, position);
            Bitmap thumbnail = null;
            try {
                // A missing thumbnail is only logged. thumbnail then stays null, and setting a
                // null bitmap clears any image left from a recycled row.
                thumbnail = this.loader.getCategoryThumbnail(Dimensions.HALF_SCREEN_WIDTH, coupon, description);
            } catch (NoThumbnailException e) {
                Log.w("G", "No thumbnail found.", e);
            }

            giftViewHolder.thumbnailView.setImageBitmap(thumbnail);
        }

        // The tier icon shows only when the tier exists and is inactive. Otherwise it is INVISIBLE
        // and keeps its layout space.
        if (coupon.getTier() != null && !coupon.getTier().isActive()) {
            giftViewHolder.statusIcon.setImageResource(coupon.getTier().getIconRes());
            giftViewHolder.statusIcon.setVisibility(0);
        } else {
            giftViewHolder.statusIcon.setVisibility(4);
        }

        Spanned dateText = HtmlFormatter.format(giftViewHolder.context, coupon.getActiveTo(), 2131099985);
        giftViewHolder.priceView.setText(dateText);
        // Both checkboxes get the same click binding and the same selected state, taken from
        // isEnabled.
        this.bindClick(giftViewHolder.checkboxRight, giftViewHolder.checkboxLeft, coupon);
        View rightCheckbox = giftViewHolder.checkboxRight;
        View leftCheckbox = giftViewHolder.checkboxLeft;
        boolean enabled = coupon.isEnabled();
        rightCheckbox.setSelected(enabled);
        leftCheckbox.setSelected(enabled);
        // The bar's maximum is the sort order, the same total shown in the subtitle. For example,
        // a progress of 3 out of 12 fills a quarter of the bar.
        if (this.showprogresss) {
            giftViewHolder.progressBar.setMax(coupon.getSortOrder());
            giftViewHolder.progressBar.setProgress(currentprogress);
        }

        int badgeVisibility;
        // The badge is VISIBLE (0) only when the coupon has nothing remaining. Otherwise it is
        // GONE.
        if (coupon.hasRemaining()) {
            badgeVisibility = 8;
        } else {
            badgeVisibility = visible;
        }

        giftViewHolder.badgeView.setVisibility(badgeVisibility);
        // Non-clickable rows get no listener here, and createHolder leaves their action area
        // hidden.
        if (this.clickable) {
            giftViewHolder.actionArea.setOnClickListener(new IdClickListener(this, coupon));
        }

    }

    public final GiftViewHolder createHolder(ViewGroup parent) {
        View itemView = ViewInflater.inflate(parent, 2131492937, parent, false);
        GiftViewHolder holder = new GiftViewHolder(itemView);
        // Visibility is set once per holder, because only the constructor sets these flags.
        if (this.showprogresss) {
            holder.progressBar.setVisibility(0);
        }

        if (this.clickable) {
            holder.actionArea.setVisibility(0);
        }

        return holder;
    }

    /**
     * Delegates with clickable set to false and no selection listener, passing the presenter as
     * the push event listener. Then it sets the shared description and unitType, after the main
     * constructor has run.
     */
    public RewardListAdapter(Context context, int unitType, ArrayList items, String description, boolean showprogresss, PaymentPresenter presenter) {
        this(context, items, showprogresss, false, presenter, null);
        this.description = description;
        this.unitType = unitType;
    }
}
