/*
 * Binds each category from CategoryManager's list to a grid row, with its name in a TextView and
 * its icon in an ImageView. The list is read once in the constructor at the large icon width, so
 * it does not change while the adapter lives. When the manager has no cached icon, it later calls
 * onImageLoaded with the category id. positionsById maps that id back to a row, which
 * notifyItemChanged binds again. Row clicks go to CategoryClickListener, which asks getCategory
 * for the clicked position.
 */
package com.jalmevel.android.client.standard.view.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalmevel.android.client.standard.R;

import app.category.CategoryManager;
import app.http.ImageListener;
import app.language.Language;
import app.layout.ViewInflater;
import app.rewards.Category;
import app.ui2.ThumbnailViewHolder;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Grid of the categories in the local category cache, named in the given language. Icons missing
 * from the cache are downloaded, and their rows are redrawn once they arrive.
 */
final class CategoriesAdapter extends RecyclerView.Adapter implements ImageListener {
    final CategoriesActivity activity;
    private final Context context;
    private final CategoryManager categoryManager;
    /**
     * Raw list whose items getCategory casts to Category.
     */
    private final ArrayList categories;
    /**
     * Holds the last position bound for each category id, so a downloaded icon finds its row.
     */
    private final HashMap<String, Integer> positionsById = new HashMap<>();

    CategoriesAdapter(final CategoriesActivity activity, final Context context, final Language language) {
        this.activity = activity;
        this.context = context;
        this.categoryManager = new CategoryManager(context);
        // The large icons are the ones shown in the grid.
        this.categories = categoryManager.getCategoriesWithImages(categoryManager.getLargeWidth(), language);
    }

    /**
     * @return the width of the icons shown in the grid
     */
    public final int getThumbnailSize() {
        return categoryManager.getLargeWidth();
    }

    final Category getCategory(final int position) {
        return (Category) categories.get(position);
    }

    @Override
    public final int getItemCount() {
        return categories.size();
    }

    @Override
    public final void onImageLoaded(final Bitmap bitmap, final String id) {
        // An id that was never bound here gives null and is ignored.
        final Integer position = positionsById.get(id);
        if (position != null) {
            // Rebinding calls getCategoryBitmap again for that row.
            notifyItemChanged(position);
        }
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final Category category = getCategory(position);
        // The same string is passed to getCategoryBitmap, so it is the key a later onImageLoaded
        // call looks up.
        final String id = String.valueOf(category.getId());
        // Stored before the icon is asked for, and overwritten whenever the category is bound
        // again, so the latest position wins.
        positionsById.put(id, position);
        ((TextView) holder.itemView.findViewById(R.id.activity_photos_item_title)).setText(category.getName());
        // Null until the icon is in the cache; the download then calls onImageLoaded with the id.
        final Bitmap icon = categoryManager.getCategoryBitmap(context, category.getFirstThumbnail(), id, this);
        ((ImageView) holder.itemView.findViewById(R.id.activity_photos_item_image)).setImageBitmap(icon);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View view = ViewInflater.inflate(parent, R.layout.activity_photos_item, parent, false);
        final ThumbnailViewHolder holder = new ThumbnailViewHolder(view);
        // The listener keeps the holder, not a position, because holders are reused for other
        // rows.
        view.setOnClickListener(new CategoryClickListener(this, holder));
        return holder;
    }
}
