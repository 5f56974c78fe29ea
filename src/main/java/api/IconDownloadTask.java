/*
 * Downloads a zip archive from a URL and hands the stream to an ImageFileStore, which saves it
 * under a fixed icon folder. Downloads run one at a time. Static state shared by all instances
 * holds a map from URL string to pending task, a FIFO queue of URL strings and a busy flag.
 * enqueue registers a task, and startNext executes the head of the queue when nothing is running.
 * When a download finishes, onPostExecute clears the flag, starts the next task, and then reports
 * success or failure to the ResultCallback.
 */
package api;

import android.os.AsyncTask;
import android.util.Log;

import app.imagecache.ImageFileStore;
import app.imagecache.ImageWriter;

import app.util.CollectionUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.zip.ZipInputStream;

public final class IconDownloadTask extends AsyncTask {
    /**
     * Keyed by URL external form. An entry is removed once its task starts, so the same URL can be
     * enqueued again after its download begins.
     */
    private static HashMap pendingTasks = new HashMap();
    private static LinkedList queue = new LinkedList();
    /**
     * True from the moment a task is executed until its onPostExecute runs. This flag is what
     * keeps downloads sequential.
     */
    private static boolean busy = false;
    private String cacheName;
    private ResultCallback callback;
    private Exception error;
    private String iconFolder;
    private ImageWriter parser;
    private URL url;

    private IconDownloadTask(ResultCallback resultCallback, URL url, ImageFileStore imageFileStore) {
        this.callback = resultCallback;
        this.url = url;
        this.parser = imageFileStore;
        this.iconFolder = "categories/icons";
        this.cacheName = "CategoriesIcons";
    }

    public static void enqueue(ResultCallback resultCallback, URL url, ImageFileStore imageFileStore) {
        String externalForm = url.toExternalForm();
        // While a URL is still waiting in the queue, a second request for it is ignored, and its
        // callback is never called.
        if (pendingTasks.get(externalForm) == null) {
            pendingTasks.put(externalForm, new IconDownloadTask(resultCallback, url, imageFileStore));
            queue.add(externalForm);
            startNext();
        }
    }

    // Runs one queued download at a time
    private static void startNext() {
        if (busy || queue.size() <= 0) {
            return;
        }
        String str = (String) queue.poll();
        ((IconDownloadTask) pendingTasks.get(str)).execute(new Void[0]);
        pendingTasks.remove(str);
        busy = true;
    }

    @Override
    protected final Object doInBackground(Object[] voidArr) {
        String str = null;
        try {
            // Returns whatever saveZipFile returns. On any exception, or when unzipping fails, the
            // error is stored and null is returned.
            str = ((ImageFileStore) this.parser).saveZipFile(new ZipInputStream((InputStream) this.url.getContent()), this.iconFolder);
            if (str == null) {
                this.error = new IOException("Unzip failed: " + this.url.toExternalForm());
            }
            return str;
        } catch (FileNotFoundException e) {
            Log.e("a0", "File not found: " + this.url.toExternalForm());
            e.printStackTrace();
            this.error = e;
            return str;
        } catch (Exception e2) {
            e2.printStackTrace();
            this.error = e2;
            return str;
        }
    }

    @Override
    protected final void onPostExecute(Object obj) {
        String result = (String) obj;
        this.url.toExternalForm();
        busy = false;
        // The next download starts before the callback runs, so a callback that throws does not
        // stall the queue.
        startNext();
        // An empty or null result with no stored error returns here; a stored error goes on to
        // onFailure.
        if (CollectionUtils.isEmpty(result) && this.error == null) {
            return;
        }
        if (this.callback == null) {
            throw null;
        }
        ResultCallback resultCallback = this.callback;
        if (resultCallback != null) {
            Exception exc = this.error;
            if (exc != null) {
                resultCallback.onFailure(exc);
            } else if (!CollectionUtils.isEmpty(this.cacheName)) {
                this.callback.onSuccess();
            }
        }
    }
}
