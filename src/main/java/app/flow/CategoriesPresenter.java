/*
 * Handles the language choice screen. It reads the current language, the available languages and a
 * readiness flag from the shared settings. When the user picks a new language it stores it, asks
 * the category manager to reload and closes the view. The settings object and the manager are
 * built once from the context in the constructor.
 */
package app.flow;

import android.content.Context;
import android.util.Log;

import app.language.Language;

import app.category.CategoryManager;
import app.config.LocationProfile;

import contract.CategoriesView;

import app.settings.SettingsProvider;

import java.util.List;

public final class CategoriesPresenter {
    private final CategoriesView activity;
    private final LocationProfile settings;
    private final CategoryManager downloader;

    public CategoriesPresenter(CategoriesView categoriesView, Context context) {
        this.activity = categoriesView;
        this.settings = SettingsProvider.get(context);
        this.downloader = new CategoryManager(context);
    }

    public final Language getCategory() {
        return this.settings.getLanguage();
    }

    public final List getCategories() {
        return this.settings.getLanguages();
    }

    public final boolean isActive() {
        return this.settings.isReady();
    }

    public final void setCategory(Language language) {
        final CategoriesPresenter categoriesPresenter = this;
        // This is a reference comparison: picking the language already set skips the store and the
        // reload, but the view is still closed below.
        if (language != categoriesPresenter.settings.getLanguage()) {
            categoriesPresenter.settings.setCurrentLanguage(language);
            try {
                categoriesPresenter.downloader.load(null);
            } catch (Exception e) {
                Log.e("i", "error downloading categories info", e);
            }
        }
        categoriesPresenter.activity.finish();
    }
}
