/*
 * Builds the member card screen once, in the constructor. It reads the session and location
 * profile and turns the first entry of the session's permissions into a QR bitmap. When the
 * profile asks for it, it also makes a CODE_128 barcode. It then passes visibility flags, both
 * bitmaps, the code and the account to the activity. Nothing is read or rebuilt after
 * construction.
 */
package app.flow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.jalmevel.android.client.standard.view.activity.MyCardActivity;

import app.barcode.QrCodeWriter;
import app.config.LocationProfile;
import app.config.Session;
import app.config.SessionFactory;
import app.settings.SettingsProvider;
import app.util.CollectionUtils;
import app.view.MyCardView;

public final class MyCardPresenter {
    private String code;
    private LocationProfile prefs;
    private Bitmap qrBitmap;
    private Bitmap barcodeBitmap;

    public MyCardPresenter(MyCardView view, Context context) {
        Session settings = SessionFactory.createSession(context);
        this.prefs = SettingsProvider.get(context);
        // With an empty code neither bitmap is made, and showCard still receives both as null.
        this.code = settings.getPermissions()[0];
        if (!CollectionUtils.isEmpty(this.code)) {
            this.qrBitmap = createCodeBitmap(context, this.code, BarcodeFormat.QR_CODE);
            // The barcode is only made alongside the QR code; with the preference off,
            // barcodeBitmap stays null.
            if (this.prefs.getShowMyCardAsBarcode()) {
                this.barcodeBitmap = createCodeBitmap(context, this.code, BarcodeFormat.CODE_128);
            }
        }
        ((MyCardActivity)view).setContainerVisible(this.prefs.isTracking());
        ((MyCardActivity)view).showCard(this.barcodeBitmap, this.qrBitmap, this.code, settings.getAccount());
        ((MyCardActivity)view).setToolbarVisible(this.prefs.isReady());
    }

    /**
     * Sizes the image to the shorter screen side: on a 1080 by 2340 display the result is 1080.
     * Returns null when encoding fails.
     */
    private static Bitmap createCodeBitmap(Context context, String code, BarcodeFormat format) {
        Display display = ((WindowManager)context.getSystemService("window")).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        // the shorter side of the screen
        int result = width >= height ? height : width;
        // QR codes use the square constructor with a final argument of 1. Other formats also pass
        // result / 5 and 0; for a result of 1080 that third value is 216.
        QrCodeWriter writer = format == BarcodeFormat.QR_CODE ?
                new QrCodeWriter(code, result, format, 1) :
                new QrCodeWriter(code, result, result / 5, format, 0);
        writer.prepare();
        Bitmap image = null;
        // A WriterException is only logged, so the caller gets null for that bitmap.
        try {
            image = writer.encode();
        } catch (WriterException e) {
            Log.e("P", "WriterException occurs: " + e.getMessage());
        }
        return image;
    }
}
