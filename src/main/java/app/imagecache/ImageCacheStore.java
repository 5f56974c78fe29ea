/*
 * Contract for saving, listing, removing and finding cached images by type and id, by type alone
 * or by folder, singly or in lists.
 */
package app.imagecache;

import app.rewards.CachedImage;

import java.util.ArrayList;
import java.util.List;

public interface ImageCacheStore {
    CachedImage findImage(int type, long imageId);
    
    boolean save(CachedImage image);
    
    ArrayList getImagesByType(int type);
    
    ArrayList getImagesByFolder(String folder);
    
    boolean saveAll(List images);
    
    boolean removeAll(List images);
    
    void clear();
}
