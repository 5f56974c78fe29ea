/*
 * Returns a cached bitmap for a server image at a requested display size, or hands a chosen
 * thumbnail to ImageLoadTask when no usable copy is on disk. The constructor takes the disk store,
 * image-metadata DAO and base URL from the display config and location, and loads the size
 * profiles once. loadBitmap resolves the size through getProfile, picks candidate thumbnails,
 * checks metadata freshness, then reads from disk or starts the load.
 */
package app.imagecache2;

import app.config.LocationProfile;
import app.http.ImageListener;
import app.http.ImageLoadTask;
import app.imagecache.CachedImageDao;
import app.imagecache.ImageCacheFactory;
import app.imagecache.ImageFileStore;
import app.loyalty.ServerImage;
import app.loyalty.Thumbnail;
import app.rewards.CachedImageInfo;
import app.rewards.Dimensions;
import app.rewards.ImageSize;
import app.store.DisplayConfig;

import app.util.CollectionUtils;
import common.ImageSizeProfiles;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.gif.GifDrawableEncoder;
import com.jalmevel.android.common.exception.NoThumbnailException;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

public abstract class BaseImageLoader
{

    private final Context context;
    private final ImageListener serviceConfig;
    private final ImageCacheFactory config;
    private final Map<Dimensions, ImageSize> profilesByKey;
    protected final URL baseUrl;
    protected final ImageFileStore diskCache;
    private final CachedImageDao bitmapStore;

    public BaseImageLoader(Context context, ImageListener serviceConfig,
                           DisplayConfig displayConfig,
                           LocationProfile location)
            throws MalformedURLException
    {
        diskCache = displayConfig.getImageStore();
        bitmapStore = displayConfig.newCachedImageDao();
        displayConfig.newCodedImageDao();
        this.config = displayConfig;
        baseUrl = location.getImageBaseUrl();
        this.context = context;
        this.serviceConfig = serviceConfig;
        profilesByKey = ImageSizeProfiles.load(context);
    }

    public final ImageSize getProfile(Dimensions size)
    {
        // Returns null when no profile was loaded for this size.
        return profilesByKey.get(size);
    }

    /**
     * Returns a cached bitmap of the image if one is available; otherwise starts loading a
     * thumbnail and returns null.
     */
    protected final Bitmap loadBitmap(ServerImage serverImage, Dimensions size, String localFolder,
                                      String imageViewTag, GifDrawableEncoder validator)
            throws NoThumbnailException
    {
        if (serverImage == null) return null;
        ImageSize profile = getProfile(size);
        String imageId = String.valueOf(serverImage.getId());
        List<Thumbnail> thumbnails = serverImage.getSameOrBiggerThumbs(profile);
        // An image with no thumbnail at least as large as the profile is an error, not a cache
        // miss.
        if (CollectionUtils.isEmpty(thumbnails)) throw new NoThumbnailException(profile.getWidth());

        Collections.sort(thumbnails);
        long serverImageId = serverImage.getId();
        int targetWidth = profile.getWidth();
        List<CachedImageInfo> cachedImages = bitmapStore.queryImages(targetWidth, serverImageId);
        Bitmap bitmap = null;
        Thumbnail toDownload = null;
        if (!CollectionUtils.isEmpty(cachedImages))
            search:
            for (Thumbnail t : thumbnails)
                for (CachedImageInfo c : cachedImages)
                    if (t.getImageSize().getWidth() == c.getWidth())
                    {
                        // A cached copy counts only if it was downloaded at or after the server's
                        // last update: downloaded at 1000 with an update at 1500, it skips the
                        // disk read and marks this thumbnail for download.
                        if (c.getDownloadedOn().getTime() >= serverImage.getUpdatedOnServerTime().getTime())
                        {
                            // The disk file name is folder plus width, e.g. "venues/images/" and
                            // 400 give "venues/images/400".
                            String fileName = localFolder + c.getWidth();
                            bitmap = diskCache.getBitmap(fileName, imageId);
                            if (bitmap != null) break search;
                        }
                        toDownload = t;
                        break;
                    }
        if (bitmap == null)
        {
            // With no matching cached width, the first thumbnail in sorted order is loaded.
            if (toDownload == null) toDownload = thumbnails.get(0);
            if (toDownload != null) try
            {
                String localPath = localFolder + toDownload.getImageSize();
                // The current time is recorded as the download time, which the freshness check
                // compares against later.
                CachedImageInfo imageInfo = new CachedImageInfo(serverImage.getId(), localPath, imageId, toDownload.getImageSize().getWidth(), new Date());
                String imageUrl = toDownload.getResourcePath();
                ImageLoadTask.load(context, serviceConfig, baseUrl, imageUrl, diskCache, localPath, imageId,
                        imageViewTag, imageInfo, config);
            }
            catch (MalformedURLException e)
            {
                // A bad URL is only logged; null is still returned.
                e.printStackTrace();
            }
        }
        return bitmap;
    }
}
