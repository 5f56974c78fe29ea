/*
 * Background work behind ShareHelper.shareImage. It saves the referral QR image, wraps the file in
 * a FileProvider content URI, and builds an image view intent that grants read access. It then
 * runs the caller's callback and posts a ShareLauncher to the UI thread.
 */
package app.flow;

import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.google.zxing.WriterException;
import com.jalmevel.android.client.standard.view.activity.BaseDialogActivity;

final class ShareImageRunnable implements Runnable {
    final ShareHelper helper;
    final Runnable callback;

    ShareImageRunnable(ShareHelper helper, Runnable r) {
        this.helper = helper;
        this.callback = r;
    }

    @Override
    public final void run() {
        ShareHelper helper = this.helper;
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The file comes from saveReferralImage, so QR encoding and the disk write both happen
            // here on the worker thread.
            Uri fileUri = FileProvider.getUriForFile(helper.context, "com.panaton.jalmevel.android.demo" + ".fileprovider", ShareHelper.saveReferralImage(helper));
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(fileUri, "image/*");
            Runnable r = this.callback;
            // The callback runs on this worker thread before the launch is posted.
            r.run();
            ((BaseDialogActivity) helper.view).runOnUi(new ShareLauncher(this, intent));
        } catch (WriterException e) {
            e.printStackTrace();
            helper.view.showMessage(2131820694);
        }
    }
}
