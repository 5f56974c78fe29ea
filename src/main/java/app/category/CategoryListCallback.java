/*
 * Handles the category list fetched by loadCategories. It starts a download for each selected
 * thumbnail that is new or newer than its stored copy, passes the list to the store's removeAll,
 * then reports completion with a null result rather than the list.
 */
package app.category;

import android.content.Context;

import app.http.ResultCallback;
import app.rewards.CachedImage;

import java.util.List;

final class CategoryListCallback implements ResultCallback {

    final CategoryManager manager;
    final Context context;
    final ResultCallback callback;

    CategoryListCallback(final CategoryManager manager, final Context context, final ResultCallback callback) {
        this.manager = manager;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onResult(final Object result) {
        final List downloadedCategories = (List) result;
        for (final Object obj : manager.selectImages(downloadedCategories)) {
            final CachedImage image = (CachedImage) obj;
            final CachedImage existingImage = manager.categoryDatabase.findImage(image.sortKey(), image.getCategoryId());
            // A missing record or a strictly older one triggers a download; equal timestamps keep
            // the stored image.
            if (existingImage == null || existingImage.getLastModified().getTime() < image.getLastModified().getTime()) {
                CategoryManager.downloadIcon(manager, context, image);
            }
        }
        manager.categoryDatabase.removeAll(downloadedCategories);
        callback.onResult(null);
    }
}
