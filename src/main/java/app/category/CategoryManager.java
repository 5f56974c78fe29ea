/*
 * Keeps category thumbnails in step with the server and serves them from local storage. load,
 * refresh and loadCategories send the same request with a language code and hand the returned list
 * to a callback class. That callback calls back into selectImages, refreshCategories, downloadIcon
 * and splitIconPath. The category store, the image stores and the two density-dependent widths
 * fixed at construction are shared by all of these paths.
 */
package app.category;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import app.category.CompletionListener;

import app.language.Language;
import app.rewards.CachedImage;
import app.rewards.Category;
import app.rewards.Density;
import api.ApiFactory;
import api.ErrorHandler;
import api.RemoteApi;
import app.config.LocationProfile;
import app.http.ImageListener;
import app.http.ImageLoadTask;
import app.http.ResultCallback;
import app.imagecache.ImageCacheStore;
import app.imagecache.ImageFileStore;
import app.settings.SettingsProvider;
import app.store.DisplayConfig;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

public final class CategoryManager {
    static final String TAG = "i";
    public static final int ZERO_INDEX = 0;

    /**
     * Density-to-ImageSize tables for the small and large widths, looked up once per instance in
     * the constructor.
     */
    private static final HashMap SMALL_WIDTHS = new DensityWidthsSmall();
    private static final HashMap LARGE_WIDTHS = new DensityWidthsLarge();

    /**
     * Package-visible so the callback classes can read and write image records directly.
     */
    ImageCacheStore categoryDatabase;
    private RemoteApi requestQueue;
    private ImageFileStore bitmapDecoder;
    private ImageFileStore imageStore;
    private final int smallWidth;
    private final int largeWidth;
    private LocationProfile settings;

    /**
     * Set by refresh and cleared by refreshCategories after its one batch request, even when that
     * request threw.
     */
    private boolean refreshPending;

    /**
     * Density.fromContext must return a density both tables contain; otherwise get returns null
     * and getWidth throws. bitmapDecoder and imageStore both come from config.getImageStore().
     */
    public CategoryManager(final Context context) {
        final DisplayConfig config = DisplayConfig.getInstance(context);
        bitmapDecoder = config.getImageStore();
        imageStore = config.getImageStore();
        categoryDatabase = config.newCategoryDao();
        requestQueue = ApiFactory.create(context);
        settings = SettingsProvider.get(context);
        smallWidth = ((ImageSize) SMALL_WIDTHS.get(Density.fromContext(context))).getWidth();
        largeWidth = ((ImageSize) LARGE_WIDTHS.get(Density.fromContext(context))).getWidth();
    }

    /**
     * Picks the thumbnails to keep for each category: the one matching the small width, plus the
     * large-width one when promo-style navigation is on. Missing thumbnails are skipped. Example:
     * two categories with both sizes and promo navigation on give four images, small then large
     * for each; with it off, two.
     */
    final ArrayList selectImages(final List list) {
        final ArrayList images = new ArrayList();
        for (final Object obj : list) {
            final Category category = (Category) obj;
            final CachedImage smallImage = category.findThumbnail(smallWidth);
            if (smallImage != null) {
                images.add(smallImage);
            }
            if (settings.isPromoStyleNavigation()) {
                final CachedImage largeImage = category.findThumbnail(largeWidth);
                if (largeImage == null) {
                    continue;
                }
                images.add(largeImage);
            }
        }
        return images;
    }

    /**
     * Empties the store and arms refreshPending before fetching, so the list result can lead to
     * one batch image download in refreshCategories.
     */
    public void refresh(final CompletionListener listener) throws IOException {
        categoryDatabase.clear();
        refreshPending = true;
        load(listener);
    }

    /**
     * Results go to CategoryListLoadCallback and errors to DownloadErrorHandler, both holding the
     * same listener. The language is the current language's code, or the default locale when none
     * is set. Without a prior refresh, no images are requested.
     */
    public void load(final CompletionListener listener) throws IOException {
        final CategoryListLoadCallback callback = new CategoryListLoadCallback(this, listener);
        final ErrorHandler handler = new DownloadErrorHandler(listener);
        RemoteApi api = requestQueue;
        final Language retailerLanguage = settings.findCurrentLanguage();
        final String language = retailerLanguage != null ? retailerLanguage.getCode() : settings.getDefaultLocale();
        api.reportLogout(callback, handler, language);
    }

    /**
     * Looks up the record stored under the small width for this category and decodes it from its
     * local path; null when no record exists.
     */
    public Bitmap getCachedBitmap(final long categoryId) {
        final CachedImage image = categoryDatabase.findImage(smallWidth, categoryId);
        if (image != null) {
            return bitmapDecoder.getBitmap(image.getLocalSubFolder(), image.getLocalFileName());
        }
        return null;
    }

    /**
     * Gives each category stored under the retailer's code the first image of the given type with
     * a matching category id, so it receives at most one thumbnail. Categories with no match are
     * left as they were. The result is a new list over the same Category objects.
     */
    public ArrayList getCategoriesWithImages(final int imageType, final Language retailer) {
        final ArrayList categories = categoryDatabase.getImagesByFolder(retailer.getCode());
        final ArrayList images = categoryDatabase.getImagesByType(imageType);
        for (final Object obj : categories) {
            final Category category = (Category) obj;
            for (final Object obj2 : images) {
                final CachedImage image = (CachedImage) obj2;
                if (category.getId() == image.getCategoryId()) {
                    category.addThumbnail(image);
                    break;
                }
            }
        }
        return new ArrayList(categories);
    }

    /**
     * Maps category name to id in store order. A repeated name keeps its first position but takes
     * the later id, as LinkedHashMap does on a repeated put.
     */
    public LinkedHashMap mapByName(final String selectedLanguage) {
        final ArrayList categories = categoryDatabase.getImagesByFolder(selectedLanguage);
        final LinkedHashMap map = new LinkedHashMap();
        for (final Object obj : categories) {
            final Category category = (Category) obj;
            map.put(category.getName(), category.getId());
        }
        return map;
    }

    public ArrayList getSmallCategories() {
        return categoryDatabase.getImagesByType(smallWidth);
    }

    public int getLargeWidth() {
        return largeWidth;
    }

    public Bitmap decodeBitmap(final CachedImage image) {
        if (image != null) {
            return bitmapDecoder.getBitmap(image.getLocalSubFolder(), image.getLocalFileName());
        }
        return null;
    }

    /**
     * Returns a decoded bitmap only when a stored record is at least as new as the given image.
     * Otherwise, or if decoding yields null, it starts ImageLoadTask with the caller's listener
     * and returns null, so the caller must wait for that listener. It first overwrites the given
     * image's local folder and file name.
     */
    public Bitmap getCategoryBitmap(final Context context,
                                    final CachedImage category,
                                    final String type, final ImageListener listener) {
        Bitmap bitmap = null;
        if (category != null) {
            splitIconPath(category);
            final CachedImage existingImage = categoryDatabase.findImage(category.sortKey(), category.getCategoryId());
            if (existingImage != null && existingImage.getLastModified().getTime() >= category.getLastModified().getTime()) {
                bitmap = decodeBitmap(category);
            }
            if (bitmap == null) {
                try {
                    final DisplayConfig config = DisplayConfig.getInstance(context);
                    ImageLoadTask.load(context, listener, settings.getImageBaseUrl(), category.getResourcePath(),
                            bitmapDecoder, category.getLocalSubFolder(), category.getLocalFileName(), type, null, config);
                }
                catch (MalformedURLException ex) {
                    Log.e(TAG, "Category image download failed for: " + category);
                    ex.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    /**
     * Like load, but the list goes to CategoryListCallback, which downloads changed icons one at a
     * time, and the caller supplies its own error handler.
     */
    public void loadCategories(final Context context, final ResultCallback callback, final ErrorHandler handler) throws IOException {
        final CategoryListCallback categoryCallback = new CategoryListCallback(this, context, callback);
        final RemoteApi requestFactory = requestQueue;
        final Language selectedLanguage = settings.findCurrentLanguage();
        final String language = selectedLanguage != null ? selectedLanguage.getCode() : settings.getDefaultLocale();
        requestFactory.reportLogout(categoryCallback, handler, language);
    }

    /**
     * Called with a freshly fetched list. When a refresh is pending it sends one batch request for
     * the selected images and clears the flag; an exception is printed and passed to the listener.
     * With no refresh pending, nothing is requested and the listener is not called here.
     */
    static void refreshCategories(final CategoryManager manager, final List categories, final CompletionListener listener) {
        final ArrayList images = manager.selectImages(categories);
        images.size();
        if (manager.refreshPending) {
            final CategoryBatchTask downloadCallback = new CategoryBatchTask(manager, images, listener);
            try {
                manager.requestQueue.requestMerchantList(downloadCallback, manager.imageStore, manager.smallWidth);
            }
            catch (Exception ex) {
                ex.printStackTrace();
                if (listener != null) {
                    listener.onFailure(ex);
                }
            }
            manager.refreshPending = false;
        }
    }

    /**
     * Downloads one icon to its local path. When it loads, BitmapDownloadCallback saves the
     * record, so CategoryListCallback's freshness check sees it next time. The category id, as a
     * string, is passed as the load type.
     */
    static void downloadIcon(final CategoryManager manager, final Context context, final CachedImage category) {
        Objects.toString(category);
        splitIconPath(category);
        final ImageListener listener = new BitmapDownloadCallback(manager, category);
        try {
            final DisplayConfig config = DisplayConfig.getInstance(context);
            ImageLoadTask.load(context, listener, manager.settings.getImageBaseUrl(), category.getResourcePath(),
                    manager.bitmapDecoder, category.getLocalSubFolder(), category.getLocalFileName(),
                    String.valueOf(category.getCategoryId()), null, config);
        }
        catch (MalformedURLException ex) {
            Log.e(TAG, "Category image download failed for: " + category);
            ex.printStackTrace();
        }
    }

    // Splits the image path into a local folder under categories/icons/ and a file name.
    static void splitIconPath(final CachedImage image) {
        // Example: "x/../y/icon.png" gives folder "categories/icons/x/y" and file "icon.png". The
        // path must contain a slash; without one, lastIndexOf returns -1 and substring(0, -1)
        // throws.
        final String path = image.getResourcePath();
        final int index = path.lastIndexOf("/");
        final String folder = "categories/icons/" + withoutParentSegments(path.substring(ZERO_INDEX, index));
        final String fileName = path.substring(index + 1);
        image.setLocalSubFolder(folder);
        image.setLocalFileName(fileName);
    }

    /**
     * Drops every ".." segment and rejoins the rest with slashes; empty and "." segments are kept.
     * The -1 limit keeps trailing empty segments, so "a/../" becomes "a/".
     */
    private static String withoutParentSegments(final String path) {
        final StringBuilder builder = new StringBuilder();
        boolean first = true;
        for (final String segment : path.split("/", -1)) {
            if ("..".equals(segment)) {
                continue;
            }
            if (!first) {
                builder.append('/');
            }
            builder.append(segment);
            first = false;
        }
        return builder.toString();
    }
}
