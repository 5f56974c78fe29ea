/*
 * Downloads images one at a time. load adds one task per URL to a static pending map and FIFO
 * queue, and processQueue starts the next task only when none is running. When a download ends,
 * onPostExecute clears the busy flag, starts the next task and stores the bitmap through the file
 * store. It records the image in a DAO chosen by the size mode, then hands the bitmap to the
 * listener with its tag. The static state has no locking and is touched only in load, processQueue
 * and onPostExecute.
 */
package app.http;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import util.ImageSizeMode;
import app.imagecache.ImageCache;
import app.imagecache.ImageCacheFactory;
import app.imagecache.ImageFileStore;
import app.rewards.CachedImageInfo;
import app.util.CollectionUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.LinkedList;

public final class ImageLoadTask extends AsyncTask {
    /**
     * Pending tasks keyed by encoded URL. A task leaves the map when it starts, so a URL is
     * deduplicated only while it waits.
     */
    private static HashMap cache = new HashMap();
    private static LinkedList queue = new LinkedList();
    /**
     * True from the start of a download until its onPostExecute.
     */
    private static boolean busy = false;
    private WeakReference viewRef;
    private URL url;
    private ImageCache imageCache;
    private String key;
    private String subdir;
    private String tag;
    private CachedImageInfo imageRequest;
    private int sizeType;
    private ImageCacheFactory dispatcher;

    private ImageLoadTask() {}

    /**
     * A URL already waiting in the map is ignored. The path's last segment is escaped by UrlUtils
     * before the result serves as the key.
     */
    public static void load(Context context, ImageListener imageListener, URL url, String path, ImageFileStore imageFileStore, String key, String subdir, String tag, CachedImageInfo cachedImageInfo, ImageCacheFactory imageCacheFactory) throws MalformedURLException {
        URL buildEncodedUrl = UrlUtils.buildEncodedUrl(url, path);
        buildEncodedUrl.toString();
        String externalForm = buildEncodedUrl.toExternalForm();
        if (cache.get(externalForm) == null) {
            context.getApplicationContext();
            cache.put(externalForm, new ImageLoadTask(imageListener, buildEncodedUrl, imageFileStore, key, subdir, tag, cachedImageInfo, imageCacheFactory));
            queue.add(externalForm);
            processQueue();
        }
    }

    // Starts the next queued download unless one is already running.
    private static void processQueue() {
        if (!busy) {
            if (queue.size() > 0) {
                String externalForm = (String) queue.poll();
                ((ImageLoadTask) cache.get(externalForm)).execute(new Void[0]);
                // Removed right after starting, so the same URL can be queued again while this
                // download runs.
                cache.remove(externalForm);
                busy = true;
            }
        }
    }

    private ImageLoadTask(ImageListener imageListener, URL url, ImageFileStore imageFileStore, String key, String subdir, String tag, CachedImageInfo cachedImageInfo, ImageCacheFactory imageCacheFactory) {
        viewRef = new WeakReference(imageListener);
        this.url = url;
        imageCache = imageFileStore;
        this.key = key;
        this.subdir = subdir;
        this.tag = tag;
        imageRequest = cachedImageInfo;
        // Always 1 here; onPostExecute passes it to ImageSizeMode.ordinal to choose which DAO
        // records the image.
        sizeType = 1;
        dispatcher = imageCacheFactory;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        Bitmap bitmap = null;
        try {
            URLConnection openConnection = url.openConnection();
            openConnection.setConnectTimeout(15000);
            openConnection.setReadTimeout(15000);
            InputStream inputStream = openConnection.getInputStream();
            BitmapFactory.Options options = new BitmapFactory.Options();
            // RGB_565 uses 2 bytes per pixel instead of 4 and drops alpha.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            bitmap = BitmapFactory.decodeStream(inputStream, null, options);
            if (bitmap != null) {
                int allocationByteCount = bitmap.getAllocationByteCount();
                this.url.toExternalForm();
                int sizeKb = allocationByteCount / 1024;
            }
            inputStream.close();
        } catch (FileNotFoundException e) {
            Log.e("r", "File not found: " + url.toExternalForm());
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    protected final void onPostExecute(Object obj) {
        Bitmap bitmap = (Bitmap) obj;
        url.toExternalForm();
        // The queue moves on before the result is handled, so a failed download with a null bitmap
        // still frees the slot.
        busy = false;
        processQueue();
        if (bitmap != null) {
            // Storing needs a cache, a non-empty key and the DAO factory. A database entry is
            // written only if storeBitmap reports success and request info is present.
            if (imageCache != null && key != null && !key.isEmpty() && dispatcher != null) {
                if (((ImageFileStore) imageCache).storeBitmap(bitmap, key, subdir) && imageRequest != null) {
                    if (ImageSizeMode.ordinal(sizeType) != 0) {
                        dispatcher.newCodedImageDao().insertCodedImage(sizeType, imageRequest);
                    } else {
                        dispatcher.newCachedImageDao().insertImage(imageRequest);
                    }
                }
            }
            ImageListener imageListener = (ImageListener) viewRef.get();
            // The listener is called only if it has not been collected and the tag is non-empty.
            if (imageListener != null && !CollectionUtils.isEmpty(tag)) {
                imageListener.onImageLoaded(bitmap, tag);
            }
        }
    }
}
