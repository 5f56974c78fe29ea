/*
 * Static helpers around android.text.Html and views: turning HTML strings into Spanned text for
 * TextViews, drawing a view into a bitmap, and sizing RecyclerView item caches from the screen.
 * The alias methods forward unchanged, so fromHtml, toBitmap and calculateCacheSize hold the
 * logic.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

/**
 * HTML text for views, view snapshots, and the sizes of RecyclerView item caches.
 */
public final class HtmlUtils {
   /**
    * The flags fromHtml passes to Html.fromHtml: the legacy mode, which separates block elements
    * with blank lines.
    */
   public static final int htmlFlags = Html.FROM_HTML_MODE_LEGACY;

   private HtmlUtils() {
   }

   public static Spanned fromHtml(String html) {
      // The flags overload of Html.fromHtml exists only from API 24. Older versions use the
      // single-argument form, which parses the way the legacy mode does.
      if (Build.VERSION.SDK_INT >= 24) {
         return Html.fromHtml(html, htmlFlags);
      }
      return Html.fromHtml(html);
   }

   public static void setHtml(TextView textView, String html) {
      textView.setText(fromHtml(html));
   }

   /**
    * The same as setHtml.
    */
   public static void setHtmlText(TextView textView, String html) {
      setHtml(textView, html);
   }

   /**
    * The view's text as a String.
    */
   public static String getText(TextView textView) {
      return textView.getText().toString();
   }

   /**
    * Draws the view into a new bitmap of its measured size; a view that was not laid out yet is
    * measured and laid out first.
    */
   public static Bitmap toBitmap(View view) {
      if (view.getMeasuredWidth() <= 0 || view.getMeasuredHeight() <= 0) {
         // An UNSPECIFIED spec lets the view take the size it wants with no limit, and that size
         // is then used for layout so that draw has bounds.
         int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
         view.measure(spec, spec);
         view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
      }
      // Math.max keeps each side at least 1, because Bitmap.createBitmap throws for a zero width
      // or height, as with a view whose content measures 0.
      Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getMeasuredWidth()), Math.max(1, view.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
      view.draw(new Canvas(bitmap));
      return bitmap;
   }

   /**
    * How many items of the given size (pixels) fit along the longer side of the screen, plus one
    * partly shown, but at least minimum. An item size of 0 or less gives minimum.
    */
   public static int calculateCacheSize(Context context, int itemSize, int minimum) {
      if (itemSize <= 0) {
         return minimum;
      }
      DisplayMetrics metrics = context.getResources().getDisplayMetrics();
      int screenSize = Math.max(metrics.widthPixels, metrics.heightPixels);
      // Example: a 1920 by 1080 screen and 200-pixel items give 1920 / 200 + 1 = 10, so a minimum
      // of 5 yields 10 and a minimum of 12 yields 12.
      return Math.max(minimum, screenSize / itemSize + 1);
   }

   /**
    * The same as calculateCacheSize.
    */
   public static int computeCacheSize(Context context, int itemSize, int minimum) {
      return calculateCacheSize(context, itemSize, minimum);
   }

   /**
    * The same as calculateCacheSize.
    */
   public static int getItemCacheSize(Context context, int itemSize, int minimum) {
      return calculateCacheSize(context, itemSize, minimum);
   }

   /**
    * The same as calculateCacheSize.
    */
   public static int getItemsPerScreen(Context context, int itemSize, int minimum) {
      return calculateCacheSize(context, itemSize, minimum);
   }
}
