/*
 * Gathers the data for a referral email and hands it on. It saves the referral image and reads the
 * receiver points and expiry date from the helper's current offer. It also reads the web URL from
 * preferences, which becomes the pass-code text, then posts an EmailShareTask to the UI thread.
 */
package app.flow;

import com.google.zxing.WriterException;

import app.rewards.Event;
import com.jalmevel.android.client.standard.view.activity.BaseDialogActivity;

import java.io.File;
import java.net.MalformedURLException;
import java.util.Date;

final class ExportTask implements Runnable {

    final Runnable callback;
    final ShareHelper helper;
    ExportTask(final ShareHelper helper, final Runnable callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public final void run() {
        File file;
        ShareHelper helper = this.helper;
        try {
            // A failed image encoding is logged and leaves file null, so the email still goes out,
            // just without an attachment.
            file = ShareHelper.saveReferralImage(helper);
        } catch (final WriterException e) {
            e.printStackTrace();
            file = null;
        }
        final Event theme = helper.getTheme();
        final int points = theme.getReceiverPoints();
        final Date date = theme.getActiveTo();
        String code;

        try {
            code = helper.prefs.getWebUrl();
        } catch (final MalformedURLException e) {
            e.printStackTrace();
            code = "";
        }

        final EmailShareTask task = new EmailShareTask(this, file, points, date, code);
        ((BaseDialogActivity)helper.view).runOnUi(task);
    }
}
