/*
 * Feeds a drop-down selector of category names. A default "all" entry with id -1 comes first,
 * followed by the names and ids the category manager returns for the search key. idsByName keeps
 * that order and gives each name its id. itemsById holds the cached icon data of each small
 * category, so open drop-down rows can decode their icons. The caller records the chosen row with
 * setSelectedIndex and reads its category id with getSelectedId.
 */
package app.list;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import com.jalmevel.android.client.standard.R;

import app.category.CategoryManager;

import app.rewards.CachedImage;
import app.compat.ResourceLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

public final class SelectorAdapter extends ArrayAdapter {
    private CategoryManager imageCache;
    private LinkedHashMap idsByName;
    private HashMap itemsById;
    private LayoutInflater inflater;
    private Drawable emptyIcon;
    private String defaultLabel;
    /**
     * Starts at 0, the default entry, so getSelectedId returns -1 until another index is set.
     */
    private int selectedIndex = 0;

    public SelectorAdapter(Context context, CategoryManager imageCache, String searchKey) {
        super(context, R.layout.drop_item, new ArrayList());
        idsByName = new LinkedHashMap();
        itemsById = new HashMap();
        defaultLabel = context.getString(R.string.group_label_all);
        inflater = LayoutInflater.from(context);
        emptyIcon = ResourceLoader.getDrawable(context, R.drawable.list_placeholder);
        this.imageCache = imageCache;
        idsByName.put(defaultLabel, -1L);
        // LinkedHashMap keeps insertion order. A returned name equal to the default label would
        // replace its -1 id but keep the first place.
        idsByName.putAll(imageCache.mapByName(searchKey));
        // The adapter's items are the names themselves; getItemId looks up their ids by name.
        addAll(idsByName.keySet());
        Iterator categories = imageCache.getSmallCategories().iterator();

        while (categories.hasNext()) {
            CachedImage item = (CachedImage) categories.next();
            itemsById.put(item.getCategoryId(), item);
        }

    }

    public final long getSelectedId() {
        return getItemId(selectedIndex);
    }

    public final void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    @Override
    public final View getDropDownView(int position, View view, ViewGroup parent) {
        boolean enabled = true;
        DropDownHolder holder;
        // Rows are reused through the holder stored in the view's tag, so views are looked up only
        // when a row is first inflated.
        if (view == null) {
            view = inflater.inflate(R.layout.drop_selected_item, parent, false);
            holder = new DropDownHolder(view);
            view.setTag(holder);
        } else {
            holder = (DropDownHolder) view.getTag();
        }

        holder.nameView.setText((CharSequence) this.getItem(position));
        long itemId = this.getItemId(position);
        if (itemId == -1L) {
            holder.iconView.setImageDrawable(emptyIcon);
        } else {
            // Category ids other than -1 are looked up in itemsById, which is filled from the
            // small categories, and the category manager decodes the entry into a bitmap.
            CachedImage iconData = (CachedImage) itemsById.get(itemId);
            holder.iconView.setImageBitmap(imageCache.decodeBitmap(iconData));
        }

        // Only the selected row is enabled and has its icon selected; every other row is shown
        // disabled.
        view.setEnabled(selectedIndex == position);
        holder.nameView.setEnabled(selectedIndex == position);
        holder.iconView.setSelected(selectedIndex == position ? enabled : false);
        return view;
    }

    @Override
    public final boolean hasStableIds() {
        return true;
    }

    @Override
    public final long getItemId(int position) {
        // Ids come from the name map rather than from the position, which is why hasStableIds can
        // return true.
        return (Long) idsByName.get(getItem(position));
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        // The closed selector view is inflated once and then reused; no item data is bound to it
        // here.
        if (view == null) {
            view = inflater.inflate(R.layout.drop_item, parent, false);
        }

        return view;
    }
}
