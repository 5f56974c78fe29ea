/*
 * Loads coupon and loyalty card images as bitmaps through BaseImageLoader, which receives the
 * listener, display config and settings at construction.
 */
package app.category;

import android.content.Context;
import android.graphics.Bitmap;

import com.jalmevel.android.common.exception.NoThumbnailException;

import app.http.ImageListener;
import app.loyalty.Coupon;
import app.loyalty.LoyaltyCard;
import app.report.ImageCacheInitializer;
import app.imagecache2.BaseImageLoader;
import com.bumptech.glide.load.resource.gif.GifDrawableEncoder;
import app.rewards.Dimensions;
import app.settings.SettingsProvider;
import app.store.DisplayConfig;

import java.net.MalformedURLException;

public final class ThumbnailLoader extends BaseImageLoader {

    /**
     * Construction can throw MalformedURLException, which callers must handle.
     */
    public ThumbnailLoader(final Context context, final ImageListener listener) throws MalformedURLException {
        super(context, listener, DisplayConfig.getInstance(context),
                SettingsProvider.get(context));
    }

    /**
     * Returns the coupon's image as a bitmap, resolved through image folder 1 and then the
     * caller's folder; a new GifDrawableEncoder is created on each call.
     */
    public Bitmap getCategoryThumbnail(final Dimensions dimensions,
                                       final Coupon coupon, final String folder) throws NoThumbnailException {
        return loadBitmap(coupon.getImage(), dimensions, ImageCacheInitializer.getImageFolder(1), folder, new GifDrawableEncoder());
    }

    /**
     * Same as getCategoryThumbnail, but for the loyalty card's image and image folder 2.
     */
    public Bitmap getItemThumbnail(final Dimensions dimensions,
                                   final LoyaltyCard loyaltyCard, final String folder) throws NoThumbnailException {
        return loadBitmap(loyaltyCard.getImage(), dimensions, ImageCacheInitializer.getImageFolder(2), folder, new GifDrawableEncoder());
    }
}
