/*
 * Toolbar screen that shows categories in a two-column grid. It takes the language from a profile
 * built by ProfileFactory and passes it to a CategoriesAdapter. HtmlUtils then sizes the
 * RecyclerView's view cache from the adapter's thumbnail size and item count, before the spacing
 * decoration and the adapter are attached.
 */
package com.jalmevel.android.client.standard.view.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.config.ProfileFactory;
import app.widget.GridSpacingDecoration;
import app.language.Language;
import app.ui.ToolbarBaseActivity;
import app.util.HtmlUtils;

public class CategoriesActivity extends ToolbarBaseActivity {

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492895);
        boolean showHamburguer = true;
        this.configureToolbar(showHamburguer, true, true);
        Context context = this.getApplicationContext();
        RecyclerView recyclerView = (RecyclerView) this.findViewById(2131296444);
        CategoriesAdapter adapter;
        // If the profile or the adapter can't be built, the activity finishes and returns before
        // the RecyclerView is configured.
        try {
            Language profile = (new ProfileFactory(this.getApplicationContext())).createProfile().getLanguage();
            adapter = new CategoriesAdapter(
                    this,
                    this.getApplicationContext(),
                    profile);
        } catch (Exception e) {
            e.printStackTrace();
            this.finish();
            return;
        }

        // Two spans per row, matching the grid layout this screen uses.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        // The view cache size comes from the thumbnail size and the adapter's getItemCount().
        int size = HtmlUtils.getItemCacheSize(this.getApplicationContext(), adapter.getThumbnailSize(), adapter.getItemCount());
        // A larger cache keeps more off-screen item views ready, so scrolling back can reuse them
        // without rebinding.
        recyclerView.setItemViewCacheSize(size);
        recyclerView.addItemDecoration(new GridSpacingDecoration(this.getApplicationContext(), 2131165580));
        recyclerView.setAdapter(adapter);
    }
}
