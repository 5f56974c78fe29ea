/*
 * Downloads an image off the main thread and shows it in an ImageView. doInBackground opens the
 * first URL string passed to execute and decodes the stream into a Bitmap, and onPostExecute sets
 * that bitmap on the UI thread.
 */
package app.ui.messages;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

final class ImageLoadTask extends AsyncTask {
    ImageView imageView;

    public ImageLoadTask(ImageView image) {
        this.imageView = image;
    }

    @Override // android.os.AsyncTask
    protected final Object doInBackground(Object[] objArr) {
        String url = ((String[]) objArr)[0];
        Bitmap decodedImage = null;
        try {
            InputStream in = new URL(url).openStream();
            decodedImage = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            Log.e("q", String.valueOf(e.getMessage()));
            e.printStackTrace();
        }
        return decodedImage;
    }

    @Override // android.os.AsyncTask
    protected final void onPostExecute(Object obj) {
        Bitmap image = (Bitmap) obj;
        this.imageView.setImageBitmap(image);
    }
}
