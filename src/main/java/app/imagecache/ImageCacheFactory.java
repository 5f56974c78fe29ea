/*
 * Builds DAOs over the helper a subclass returns from openDatabase, which is called again for each
 * new DAO. It also keeps one lazily created ImageFileStore. Only the application context is
 * stored, so the factory holds no activity.
 */
package app.imagecache;

import android.content.Context;

public abstract class ImageCacheFactory {
    
    public final CachedImageDao newCachedImageDao() {
        return new CachedImageDao(openDatabase());
    }
    
    public final CodedImageDao newCodedImageDao() {
        return new CodedImageDao(openDatabase());
    }
    
    public final CategoryDao newCategoryDao() {
        return new CategoryDao(openDatabase());
    }
    
    public final ImageFileStore getImageStore() {
        if (imageStore == null) {
            imageStore = new ImageFileStore(context);
        }
        return imageStore;
    }
    
    protected abstract CustomerDbHelper openDatabase();
    
    protected Context context;
    
    protected ImageFileStore imageStore;
    
    public ImageCacheFactory(Context context2) {
        context = context2.getApplicationContext();
    }
}
