/*
 * Callback for a decoded bitmap and the string tag the image loader passes with it.
 */
package app.http;

import android.graphics.Bitmap;

public interface ImageListener {

  void onImageLoaded(Bitmap bitmap, String str);
}
