/*
 * Base for screens that share a referral code. Subclasses supply the code, texts, theme, file name
 * and readiness; this class holds the view, context, session, profile and image store they use.
 * Each sharing entry point shows progress in the view and then does its work on a new thread. For
 * images, that work saves a QR code of the referral code to a file through saveReferralImage.
 */
package app.flow;

import share.ShareCallbacks;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import com.google.zxing.WriterException;
import com.jalmevel.android.client.standard.view.activity.BaseDialogActivity;

import java.io.File;

import app.barcode.QrCodeWriter;
import app.config.LocationProfile;
import app.config.Session;
import app.config.SessionFactory;
import app.store.DisplayConfig;
import app.imagecache.ImageFileStore;
import app.settings.SettingsProvider;
import app.view.BaseView;
import app.rewards.Event;

public abstract class ShareHelper implements ShareCallbacks {
    BaseView view;
    Context context;
    Session settings;
    LocationProfile prefs;
    private ImageFileStore imageSaver;
    private int imageSize;
    private PackageManager packageManager;

    protected abstract String getReferralCode();

    protected abstract String getSubject();

    protected abstract String getTitle();

    protected abstract Event getTheme();

    protected abstract String getFileName();

    protected abstract boolean isReady();

    public ShareHelper(BaseView view, Context context) {
        this.view = view;
        this.context = context;
        this.packageManager = context.getPackageManager();
        // The image side is this dimension resource value times the display density, truncated to
        // int; for example 150.0 times 2.0 gives 300.
        float size = context.getResources().getDimension(2131165643);
        float density = this.context.getResources().getDisplayMetrics().density;
        this.imageSize = (int) (size * density);
        this.settings = SessionFactory.createSession(this.context);
        this.prefs = SettingsProvider.get(context);
        this.imageSaver = DisplayConfig.getInstance(context).getImageStore();
    }

    /**
     * Encodes the subclass's referral code as a QR bitmap of imageSize and saves it as
     * referral_code_<code>.jpg through the image store, returning the saved file. Encoding errors
     * surface as WriterException to the caller.
     */
    static File saveReferralImage(ShareHelper helper) throws WriterException {
        String code = helper.getReferralCode();
        Bitmap bitmap = new QrCodeWriter(code, helper.imageSize).encode();
        String filename = "referral_code_" + code + ".jpg";
        return helper.imageSaver.saveCodeImage(bitmap, filename);
    }

    public final void shareByEmail(Runnable r) {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:"));
        // Counts the activities that handle a mailto: SENDTO intent. With none, only a message is
        // shown, and no progress or thread starts.
        boolean valid = this.packageManager.queryIntentActivities(intent, 0).size() != 0;
        if (valid) {
            ((BaseDialogActivity) this.view).showProgress();
            new Thread(new ExportTask(this, r)).start();
        } else {
            this.view.showMessage(2131820720);
            Log.e("O", "No mail clients found.");
        }
    }

    /**
     * Progress is shown first; the file work runs in ShareImageRunnable on a new thread, which
     * later posts the viewer launch back to the UI thread.
     */
    public final void shareImage(Runnable r) {
        ((BaseDialogActivity) this.view).showProgress();
        new Thread(new ShareImageRunnable(this, r)).start();
    }
}
