package com.jalmevel.android.client.standard.view.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jalmevel.android.client.standard.R;
import com.jalmevel.android.common.exception.NoThumbnailException;

import app.http.ImageListener;
import app.layout.ViewInflater;
import app.rewards.model.ExclusiveOffer;
import app.rewards.Dimensions;
import app.imagecache2.ThumbnailLoader;
import app.settings.SettingsProvider;
import app.store.DisplayConfig;

import java.util.List;

/**
 * Class with responsibility of providing data about exclusive offers to the {@link RecyclerView}. This class is
 * responsible for lazy loading of images for each row.
 *
 * @see ImageListener
 */
final class ExclusiveOffersAdapter extends RecyclerView.Adapter implements ImageListener {

    /**
     * Current activity. The activity which calls this adapter.
     */
    final ExclusiveOffersActivity activity;

    /**
     * List of offers to be displayed.
     */
    private List offers;

    private ThumbnailLoader thumbnailLoader;

    /**
     * Instance attributes setup.
     *
     * @param activity
     *            Caller activity
     * @param activity2
     *            Activity used to create the thumbnail loader
     * @param offers
     *            List of {@link ExclusiveOffer}
     */
    ExclusiveOffersAdapter(ExclusiveOffersActivity activity, final ExclusiveOffersActivity activity2, final List offers) {
        // The thumbnail loader is built after offers are stored; if its constructor throws, the
        // loader stays null and every bind shows no image.
        super();
        this.activity = activity;
        this.offers = offers;
        try {
            // This adapter is passed as the listener, so each finished download calls back into
            // onImageLoaded with the row tag.
            this.thumbnailLoader = new ThumbnailLoader(activity2, this, DisplayConfig.getInstance(activity2), SettingsProvider.get(activity2));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final int getItemCount() {
        // A null offer list makes this throw; an empty list shows no rows.
        return offers.size();
    }

    /**
     * Method involved in lazy loading. This method is called every time a thumbnail is loaded, in order to refresh the
     * correspondent row in the UI.
     *
     * @param thumbnail
     *            Bitmap thumbnail loaded
     * @param position
     *            Integer position of the thumbnail
     */
    @Override
    public final void onImageLoaded(final Bitmap thumbnail, final String position) {
        try {
            // The tag is the row position as text, as passed in onBindViewHolder; a tag that is not
            // a number is ignored and no row is refreshed.
            notifyItemChanged(Integer.parseInt(position));
        } catch (NumberFormatException e) {
        }

    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ExclusiveOfferViewHolder ViewHolder = (ExclusiveOfferViewHolder) holder;
        ExclusiveOffer rowOffer = getOffer(position);

        Bitmap thumbnail = null;

        try {
            // The position string is the tag handed back on load, so it must stay parseable by
            // onImageLoaded.
            thumbnail = thumbnailLoader.getVenueImage(Dimensions.FULL_SCREEN_WIDTH, rowOffer.getImage(),
                    String.valueOf(position));
        } catch (NoThumbnailException | NullPointerException e) {
            // A missing thumbnail or a null loader leaves the bitmap null, which clears any image
            // left from a recycled row.
            e.printStackTrace();
        }

        ViewHolder.thumbnail.setImageBitmap(thumbnail);
        ViewHolder.titleText.setText(rowOffer.getDescription());
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View listItem = ViewInflater.inflate(parent, R.layout.exclusive_offer_row, parent, false);
        ExclusiveOfferViewHolder ViewHolder = new ExclusiveOfferViewHolder(listItem);
        // The click listener gets the holder rather than a fixed position, so it can read the
        // row's current place after reuse.
        listItem.setOnClickListener(new VenueLinkClickListener(this, ViewHolder));
        return ViewHolder;
    }

    /**
     * Method which return the offer in the specified position.
     *
     * @param position
     *            Integer position which specify the offer
     * @return Offer at the specified position
     */
    public final ExclusiveOffer getOffer(final int position) {
        return (ExclusiveOffer) offers.get(position);
    }
}
