/*
 * Records a category image in the category store once its bitmap has loaded, so later freshness
 * checks find it; the bitmap and URL passed in are not used.
 */
package app.category;

import android.graphics.Bitmap;

import app.http.ImageListener;
import app.rewards.CachedImage;

final class BitmapDownloadCallback implements ImageListener {

    final CategoryManager manager;
    final CachedImage category;

    BitmapDownloadCallback(final CategoryManager manager, final CachedImage category) {
        this.manager = manager;
        this.category = category;
    }

    @Override
    public void onImageLoaded(final Bitmap bitmap, final String url) {
        manager.categoryDatabase.save(category);
    }
}
