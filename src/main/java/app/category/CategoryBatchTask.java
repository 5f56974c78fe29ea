/*
 * Finishes a batch image download started by refreshCategories. On success it fills in each
 * image's local folder and file name, saves the whole batch in one call, then tells the listener.
 * On failure it only forwards the exception.
 */
package app.category;

import app.category.CompletionListener;

import api.ResultCallback;
import app.rewards.CachedImage;

import java.util.ArrayList;
import java.util.List;

final class CategoryBatchTask implements ResultCallback {

    final CategoryManager manager;
    final List categories;
    final CompletionListener listener;

    CategoryBatchTask(final CategoryManager manager, final ArrayList categories, final CompletionListener listener) {
        this.manager = manager;
        this.categories = categories;
        this.listener = listener;
    }

    @Override
    public void onSuccess() {
        for (final Object obj : categories) {
            CategoryManager.splitIconPath((CachedImage) obj);
        }
        // Paths are set before this save so the stored records carry them.
        manager.categoryDatabase.saveAll(categories);
        if (listener != null) {
            listener.onSuccess();
        }
    }

    @Override
    public void onFailure(final Exception e) {
        if (listener != null) {
            listener.onFailure(e);
        }
    }
}
