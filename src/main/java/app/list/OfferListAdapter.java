/*
 * Shows venues as cards in a staggered grid, with an optional loading footer as the last position.
 * Each card binds a thumbnail from ThumbnailLoader, a distance line, category and tag icons from
 * CategoryManager, and a cashback badge. When promotions and rewards are both on, it also shows a
 * points count and a progress bar. Thumbnails that are not ready come back later through
 * onImageLoaded with a key; idsByKey links program keys to the venue ids bound under them, so one
 * loaded image refreshes every row that uses it. Paging code adds venues with appendItems and
 * toggles the footer with setFooterShown.
 */
package app.list;

import app.list.OfferListListener;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.config.ProfileFactory;
import app.category.CategoryManager;
import app.http.ImageListener;
import app.loyalty.BusinessVenue;
import app.loyalty.Coupon;
import app.loyalty.LoyaltyCard;
import app.loyalty.Program;
import app.ui.messages.LoadingHolder;

import com.jalmevel.android.common.exception.NoThumbnailException;
import com.jalmevel.android.client.standard.R;

import app.imagecache2.ThumbnailLoader;
import app.rewards.CashbackRule;
import app.rewards.Dimensions;
import app.rewards.ImageSize;
import app.model.ProgramIcon;
import app.util.CollectionUtils;
import app.util.HtmlUtils;
import app.ui.types.ItemTypes;
import app.layout.ViewInflater;
import app.store.DisplayConfig;
import ui.results.BaseViewHolder;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public final class OfferListAdapter extends RecyclerView.Adapter implements ImageListener {
    /**
     * The same size is passed to the thumbnail requests made while binding and to getProfile in
     * getSearchParams.
     */
    private static final Dimensions IMAGE_SIZE = Dimensions.HALF_SCREEN_WIDTH;
    private String suffix;
    /**
     * Maps a program key string to the set of venue ids bound with that key. It is filled while
     * binding and read in onImageLoaded.
     */
    private HashMap idsByKey;
    private List items;
    private CategoryManager bitmapCache;
    private ThumbnailLoader imageLoader;
    /**
     * True only when both promotions and rewards are enabled. It decides whether cards show the
     * points count and progress bar.
     */
    private boolean showProgress;
    /**
     * When true, one extra position after the last venue holds the loading footer.
     */
    private boolean footerShown;
    OfferListListener listener;

    public OfferListAdapter(Context context, OfferListListener listener, boolean promotionEnabled,
                            boolean rewardsEnabled) {
        items = new ArrayList();
        idsByKey = new HashMap();
        showProgress = promotionEnabled && rewardsEnabled;
        this.listener = listener;
        suffix = context.getString(R.string.loyalty_suffix);

        // A failure here is only printed, which leaves imageLoader and bitmapCache null. The cache
        // is built second, so it is also null when the loader throws. Binding checks bitmapCache
        // for null before each use.
        try {
            imageLoader = new ThumbnailLoader(context, this, DisplayConfig.getInstance(context),
                    new ProfileFactory(context).createProfile());
            bitmapCache = new CategoryManager(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final int getItemViewType(int position) {
        // Only the last position becomes the footer type, and only while footerShown is set. With
        // 5 venues and the footer shown, the count is 6, so position 5 is the footer and positions
        // 0 to 4 are cards.
        return position == getItemCount() - 1 && footerShown ? ItemTypes.toViewType(2) : ItemTypes.toViewType(1);
    }

    @Override
    public final long getItemId(int position) {
        // The footer is checked first, so its position, one past the end of items, is never used
        // to index the list. The footer gets -2, an empty list gets -1, and a card gets its venue
        // id.
        return getItemViewType(position) == ItemTypes.toViewType(2) ? -2L
                : (CollectionUtils.isEmpty(items) ? -1L :
                ((BusinessVenue) items.get(position)).getVenue().getId());
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseViewHolder baseHolder = (BaseViewHolder) holder;
        // The footer row is a LoadingHolder and needs no data, so only card rows are bound.
        if (getItemViewType(position) != ItemTypes.toViewType(2)) {
            OfferViewHolder offerHolder = (OfferViewHolder) baseHolder;
            BusinessVenue venue = (BusinessVenue) items.get(position);
            String id = String.valueOf(venue.getVenue().getId());
            Program program = venue.getProgram();
            String key = null;
            if (program != null) {
                // Venues sharing a program image are tracked so one loaded image refreshes all of them
                key = String.valueOf(program.getProgramType() == ProgramIcon.CAMPAIGN ?
                        program.getParentProgram().getId() : program.getId());
                // The first venue for a key gets an IdSet; later venues are added to the
                // existing set.
                Set mapById = (Set) idsByKey.get(key);
                if (!CollectionUtils.isEmpty(mapById)) {
                    mapById.add(venue.getVenue().getId());
                } else {
                    idsByKey.put(key, new IdSet(venue.getVenue().getId()));
                }
            }

            Bitmap thumbnail = null;
            try {
                // key is null when the venue has no program. The venue id is passed as a string,
                // the same form onImageLoaded parses for keys that are not in idsByKey.
                thumbnail = imageLoader.getImageWithFallback(venue, IMAGE_SIZE, key, id);
            } catch (NoThumbnailException ex) {
                // A missing thumbnail is only logged, and the placeholder below is used instead.
                Log.w("i", "No thumbnail found.", ex);
            }

            // Both branches set the image, so a recycled card never shows the previous venue's
            // thumbnail.
            if (thumbnail != null) {
                offerHolder.imageView.setImageBitmap(thumbnail);
            } else {
                offerHolder.imageView.setImageDrawable(offerHolder.placeholder);
            }

            offerHolder.titleText.setText(venue.getVenue().getName());
            Double distance = venue.getVenue().getDistance();
            if (distance == null) {
                offerHolder.subtitleText.setText(R.string.shop_title);
            } else {
                // Without an explicit locale, String.format uses the default one, so 1.234 shows
                // as "1.23 km" or "1,23 km" depending on that locale.
                offerHolder.subtitleText.setText(String.format("%.2f km", distance));
            }

            Bitmap secondBitmap = bitmapCache != null ? bitmapCache.getCachedBitmap(venue.getCategoryId()) : null;
            if (secondBitmap != null) {
                // The category icon is scaled to a square whose side is the bitmap's width, so a
                // 48 by 32 bitmap becomes 48 by 48.
                int height = secondBitmap.getWidth();
                offerHolder.secondImage.setImageBitmap(Bitmap.createScaledBitmap(secondBitmap, height, height, true));
            } else {
                offerHolder.secondImage.setImageDrawable(offerHolder.secondPlaceholder);
            }

            // Only the first tag is used for the third icon. With no tags or no cache, the icon is
            // removed from the layout with GONE rather than left as empty space.
            Bitmap thirdBitmap = !venue.getTags().isEmpty() && bitmapCache != null
                    ? bitmapCache.getCachedBitmap((Integer) venue.getTags().get(0)) : null;
            if (thirdBitmap != null) {
                int height = thirdBitmap.getWidth();
                offerHolder.thirdImage.setVisibility(View.VISIBLE);
                offerHolder.thirdImage.setImageBitmap(Bitmap.createScaledBitmap(thirdBitmap, height, height, true));
            } else {
                offerHolder.thirdImage.setVisibility(View.GONE);
            }

            // The cashback badge needs a program, at least one cashback rule and a nonzero percent.
            if (program != null && !CollectionUtils.isEmpty(program.getCashbackRules())
                    && program.getTopCashbackRule().getPercent() != 0.0) {
                CashbackRule cashbackRule = program.getTopCashbackRule();
                Context context = offerHolder.itemView.getContext();
                String label = context.getString(R.string.cashback_rate_label);
                // MessageFormat fills argument 0 of the label pattern with the percent, using the
                // default number format, so 5.0 becomes "5" and 2.5 becomes "2.5".
                String cashbackLabel = MessageFormat.format(label, cashbackRule.getPercent());
                offerHolder.priceText.setText(cashbackLabel);
                offerHolder.badgeView.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the badge's space, so cards with and without cashback keep the
                // same layout.
                offerHolder.badgeView.setVisibility(View.INVISIBLE);
            }

            int count = venue.getCustomerPoints();
            // When showProgress is false, the bar and count were hidden once in
            // onCreateViewHolder, so binding leaves them alone.
            if (showProgress) {
                if (program != null && (!CollectionUtils.isEmpty(program.getRewards())
                        || !CollectionUtils.isEmpty(program.getVoucherTemplates()))) {
                    // The bar's maximum is the smaller of the first reward's sort order and the
                    // first voucher template's tier, and a missing list counts as
                    // Integer.MAX_VALUE. For example, with no rewards, a first template tier of
                    // 100 and 40 points, the bar shows 40 of 100.
                    int couponMax = CollectionUtils.isEmpty(program.getRewards()) ? Integer.MAX_VALUE
                            : ((Coupon) program.getRewards().get(0)).getSortOrder();
                    int cardMax = CollectionUtils.isEmpty(program.getVoucherTemplates()) ? Integer.MAX_VALUE
                            : ((LoyaltyCard) program.getVoucherTemplates().get(0)).getTier();
                    int max = couponMax < cardMax ? couponMax : cardMax;

                    offerHolder.progressBar.setVisibility(View.VISIBLE);
                    offerHolder.countText.setVisibility(View.VISIBLE);
                    HtmlUtils.setHtml(offerHolder.countText, count + " <small>" + suffix + "</small>");
                    offerHolder.progressBar.setMax(max);
                    offerHolder.progressBar.setProgress(count);
                } else {
                    // Without rewards or templates there is no goal, so only the count is shown
                    // and the bar is hidden.
                    offerHolder.progressBar.setVisibility(View.INVISIBLE);
                    offerHolder.countText.setVisibility(View.VISIBLE);
                    HtmlUtils.setHtml(offerHolder.countText, count + " <small>" + suffix + "</small>");
                }
            }
        }
    }

    @Override
    public final int getItemCount() {
        return footerShown ? items.size() + 1 : items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == ItemTypes.toViewType(2)) {
            View view = ViewInflater.inflate(parent, R.layout.loading_view, parent, false);
            LoadingHolder loadHolder = new LoadingHolder(view);
            ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).setFullSpan(true);
            holder = loadHolder;
        } else {
            // Cards are inflated with the card style theme layered over the parent's context.
            Context context = new ContextThemeWrapper(parent.getContext(), R.style.Theme_Widget_CardStyle);
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.offer_card, parent, false);
            OfferViewHolder offerHolder = new OfferViewHolder(view);
            // The click listener is set once per holder at creation, not on each bind.
            offerHolder.itemView.setOnClickListener(new VenuesClickListener(this));
            if (!showProgress) {
                offerHolder.progressBar.setVisibility(View.INVISIBLE);
                offerHolder.countText.setVisibility(View.GONE);
            }

            holder = offerHolder;
        }

        return holder;
    }

    public final void appendItems(List items) {
        // The insert starts at the old item count, which excludes the footer when it is shown.
        int oldLength = this.items.size();
        int newLength = items.size();
        // addAll changes the held list, which is the one last passed to setItems, so that list
        // must accept additions.
        this.items.addAll(items);
        // With 10 venues and 5 appended, rows 10 to 14 are inserted, and a shown footer moves from
        // position 10 to 15.
        notifyItemRangeInserted(oldLength, newLength);
    }

    public final void setItems(List items) {
        // The caller's list is kept by reference, and every row is rebound.
        this.items = items;
        notifyDataSetChanged();
    }

    public final ImageSize getSearchParams() {
        return imageLoader.getProfile(IMAGE_SIZE);
    }

    /**
     * Indexes items directly, so the footer position must not be passed.
     */
    public final BusinessVenue getItem(int position) {
        return (BusinessVenue) items.get(position);
    }

    // The key is either a shared program key or a single venue id
    @Override
    public final void onImageLoaded(Bitmap bitmap, String key) {
        // A known key refreshes the row of each venue id in its set, taking the first matching row
        // for each id.
        if (idsByKey.containsKey(key)) {
            for (Long venueId : (Set<Long>) idsByKey.get(key)) {
                long id = venueId;
                for (int index = 0; index < items.size(); index++) {
                    if (((BusinessVenue) items.get(index)).getVenue().getId() == id) {
                        notifyItemChanged(index);
                        break;
                    }
                }
            }
        } else {
            Long venueId = null;

            try {
                // Any other key is taken as a single venue id. A key that is not a number is
                // printed and ignored.
                venueId = Long.parseLong(key);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return;
            }

            long id = venueId.longValue();

            // Only the first row with that venue id is refreshed.
            for (int index = 0; index < items.size(); ++index) {
                BusinessVenue businessVenue = (BusinessVenue) items.get(index);
                if (id == businessVenue.getVenue().getId()) {
                    notifyItemChanged(index);
                    return;
                }
            }

        }
    }

    public final boolean isFooterShown() {
        return footerShown;
    }

    public final void setFooterShown(boolean visible) {
        // The count is read before the flag changes, so in both cases it gives the footer's
        // position. With 10 venues, showing inserts at 10 (the count was 10), and hiding removes
        // at 10 (the count was 11, minus one).
        if (footerShown != visible) {
            int position = getItemCount();
            footerShown = visible;
            if (visible) {
                notifyItemInserted(position);
            } else {
                notifyItemRemoved(position - 1);
            }
        }

    }
}
