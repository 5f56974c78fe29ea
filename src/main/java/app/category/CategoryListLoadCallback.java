package app.category;

import app.category.CompletionListener;

import app.http.ResultCallback;

import java.util.List;

/**
 * Handles a category list fetched by load or refresh; images are only refreshed when removeAll
 * reports a change, and otherwise the listener is told of a failure.
 */
final class CategoryListLoadCallback implements ResultCallback {

    final CategoryManager manager;
    final CompletionListener listener;

    CategoryListLoadCallback(final CategoryManager manager, final CompletionListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onResult(final Object result) {
        final List downloadedCategories = (List) result;
        if (manager.categoryDatabase.removeAll(downloadedCategories)) {
            CategoryManager.refreshCategories(manager, downloadedCategories, listener);
        } else if (listener != null) {
            listener.onFailure(null);
        }
    }
}
