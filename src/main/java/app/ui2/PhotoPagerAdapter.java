/*
 * ViewPager adapter for HomeFragment's slideshow. It starts with an empty list, and setPhotos
 * replaces the list and notifies only when the photos differ. Because getItemPosition reports
 * every page as gone, each notification rebuilds all pages through destroyItem and
 * instantiateItem. Thumbnails are fetched in instantiateItem from a ThumbnailLoader whose image
 * listener is the one passed in, not this adapter.
 */
package app.ui2;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.viewpager.widget.PagerAdapter;

import app.http.ImageListener;
import app.imagecache2.ThumbnailLoader;
import app.rewards.Dimensions;
import app.loyalty.HotDeal;
import app.settings.SettingsProvider;
import app.store.DisplayConfig;
import app.util.CollectionUtils;

import com.jalmevel.android.client.standard.R;
import com.jalmevel.android.common.exception.NoThumbnailException;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

/**
 * An adapter that serves scrollable thumbnail images with a click listener.
 */
final class PhotoPagerAdapter extends PagerAdapter {

    final HomeFragment host;
    private List<HotDeal> photos;
    private LayoutInflater inflater;
    private ThumbnailLoader thumbnailLoader;

    public PhotoPagerAdapter(final HomeFragment host, final Context context, final ImageListener imageListener) throws MalformedURLException {
        this.photos = new ArrayList<>();
        this.host = host;
        inflater = LayoutInflater.from(context);
        thumbnailLoader = new ThumbnailLoader(context, imageListener, DisplayConfig.getInstance(context),
                SettingsProvider.get(context));
    }

    @Override
    public final void destroyItem(final ViewGroup container, final int position, final Object object) {
        // Removes the page view that instantiateItem added and returned as the key.
        container.removeView((View) object);
    }

    @Override
    public final int getCount() {
        return photos.size();
    }

    @Override
    public final int getItemPosition(final Object object) {
        // Every page is reported as changed, so the pager recreates it on each data set change.
        return POSITION_NONE;
    }

    @Override
    public final Object instantiateItem(final ViewGroup container, final int position) {
        final View view = inflater.inflate(R.layout.activity_navigation_photo_pager_item, container, false);
        view.setOnClickListener(new ResetOrVenueClickListener(1, this));

        // Get a thumbnail.
        final HotDeal photo = photos.get(position);
        // The position string serves both as the view tag and as the key for the thumbnail
        // request.
        final String photoId = String.valueOf(position);
        view.setTag(photoId);
        Bitmap bitmap = null;
        try {
            // The request key is the position, for example "2" for the third page, not the photo's
            // id.
            bitmap = thumbnailLoader.getVenueImage(Dimensions.FULL_SCREEN_WIDTH, photo.getImage(), photoId);
        } catch (NoThumbnailException e) {
            e.printStackTrace();
        }

        // Show the progress bar until the thumbnail is available.
        final ProgressBar progressBar = view.findViewById(R.id.activity_navigation_photo_pager_item_progress);
        // With no bitmap the progress bar shows and the image is GONE; with a bitmap it is the
        // reverse.
        progressBar.setVisibility(bitmap == null ? View.VISIBLE : View.GONE);
        final ImageView imageView = view.findViewById(R.id.activity_navigation_photo_pager_item_image);
        imageView.setImageBitmap(bitmap);
        imageView.setVisibility(bitmap == null ? View.GONE : View.VISIBLE);
        container.addView(view);
        return view;
    }

    @Override
    public final boolean isViewFromObject(final View view, final Object object) {
        // A page's key object is its own root view, as returned by instantiateItem.
        return (view == object);
    }

    public final HotDeal getPhoto(final int position) {
        // Out-of-range positions give null instead of throwing; for example, -1 or 3 give null
        // when three photos are held.
        return position < 0 || position >= photos.size() ? null : photos.get(position);
    }

    public final void setPhotos(final List<HotDeal> photos) {
        // A list that CollectionUtils.isEmpty reports as empty leaves the current pages unchanged.
        if (CollectionUtils.isEmpty(photos))
            return;

        boolean isEqualLists = CollectionUtils.isEmpty(this.photos) && CollectionUtils.isEmpty(photos);
        // The lists count as equal when they have the same size and each new photo is found in the
        // current list through contains, so order is ignored: current [A, B, C] and new [C, A, B]
        // cause no refresh.
        if (!CollectionUtils.isEmpty(this.photos) && this.photos.size() == photos.size()) {
            isEqualLists = true;
            for (final HotDeal photo : photos) {
                if (!this.photos.contains(photo)) {
                    isEqualLists = false;
                    break;
                }
            }
        }
        if (!isEqualLists) {
            // The caller's list is stored by reference, then notifyDataSetChanged rebuilds every
            // page.
            this.photos = photos;
            notifyDataSetChanged();
        }
    }
}
