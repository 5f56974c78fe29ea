/*
 * Builds and launches an email share of a referral offer, and is run on the UI thread by
 * ExportTask once the referral image has been saved. It first runs the export's callback, then
 * reads the offer details from the ShareHelper and picks its texts by helper.isReady(): the
 * feedback wording and file name when not ready, the share wording and title when ready. The body
 * is assembled as HTML sections and attached both as converted text and as raw HTML. The saved
 * image, if there is one, is attached through a FileProvider URI before a mail chooser is started.
 */
package app.flow;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.Html;

import androidx.core.content.FileProvider;

import com.jalmevel.android.client.standard.R;
import com.jalmevel.android.client.standard.view.activity.BaseDialogActivity;

import java.io.File;
import java.text.MessageFormat;
import java.util.Date;

import app.text.HtmlFormatter;
import app.util.HtmlUtils;
import app.html.HtmlBuilder;
import app.html.HtmlSection;

final class EmailShareTask implements Runnable {

    final int points;

    final ExportTask export;
    final Date date;
    final String text;

    final File file;

    EmailShareTask(final ExportTask export, final File file, final int points, final Date date, final String text) {
        this.export = export;

        this.file = file;
        this.points = points;
        this.date = date;
        this.text = text;
    }

    @Override
    public final void run() {
        // Runs the caller's callback before anything else, so it has already fired if building the
        // email later throws.
        export.callback.run();

        final ShareHelper helper = export.helper;

        final String referralCode = helper.getReferralCode();
        final boolean ready = helper.isReady();

        final String title = helper.getFileName();
        final String theme = helper.getTitle();
        final String name = helper.prefs.getAppName();
        final String subject = helper.getSubject();
        final BaseDialogActivity view = (BaseDialogActivity) helper.view;
        final String pattern;

        if (!ready) {
            pattern = view.getString(R.string.text_feedback_share_body);
        } else {
            pattern = view.getString(R.string.text_share_body);
        }

        final String messageBody;

        // Both branches put the app name in {0}; only {1} changes, between the file name and the
        // offer title.
        if (!ready) {
            messageBody = MessageFormat.format(pattern, name, title);
        } else {
            messageBody = MessageFormat.format(pattern, name, theme);
        }

        final Intent queryIntent = new Intent(Intent.ACTION_SENDTO);
        // ACTION_SENDTO with a bare mailto: URI limits the chooser to apps that handle email.
        queryIntent.setData(Uri.parse("mailto:"));

        queryIntent.putExtra(Intent.EXTRA_SUBJECT, messageBody);
        queryIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{ "" });

        final String appLink = "https://play.google.com/store/apps/details?id=" + view.getPackageName();
        final String emptyBody = view.getString(R.string.text_empty);

        HtmlSection section;
        final HtmlBuilder builder = new HtmlBuilder(view);
        builder.addSection().addFormatted(R.string.intro_share, theme);

        if (!ready) {
            section = builder.addSection();
            section.addFormatted(R.string.text_share_referral_code, title, referralCode);
        } else {
            section = builder.addSection();
            section.addFormatted(R.string.text_gift_email_referral, subject, referralCode);
        }

        final int points = this.points;

        // Receiver points above zero are shown as a number; zero or a negative value falls back to
        // the generic points text.
        if (points > 0) {
            section.addFormatted(R.string.text_share_receiver_points, String.valueOf(points));
        } else {
            section.addText(R.string.text_number_of_points);
        }

        builder.addSection().addFormatted(R.string.text_valid_till, HtmlFormatter.formatDate(view.getApplicationContext(), date));

        section = builder.addSection();
        section.addFormatted(R.string.text_download_app, appLink, emptyBody);
        section.addFormatted(R.string.text_pass_code, text);
        section.addText(R.string.text_to_enter_offer_code);

        builder.addSection().addRaw("<br/>");

        section = builder.addSection();
        section.addText(R.string.text_to_buy_more_points);
        section.addLineBreak();
        section.addRaw(name);

        final String html = builder.toString();

        // On API 24 and later the HtmlUtils helper converts the HTML; older releases use the
        // single-argument Html.fromHtml.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            queryIntent.putExtra(Intent.EXTRA_TEXT, HtmlUtils.fromHtml(html));
        } else {
            queryIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(html));
        }

        queryIntent.putExtra(Intent.EXTRA_HTML_TEXT, html);
        // Read permission on the granted URIs lets the chosen mail app open the attached image
        // file.
        queryIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // When ExportTask could not save the image, file is null and no attachment is added.
        if (file != null) {
            queryIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(view, "com.panaton.jalmevel.android.demo" + ".fileprovider", file));
        }

        try {
            view.startActivityForResult(Intent.createChooser(queryIntent, view.getString(R.string.text_choose_mail)), 1213);
        } catch (final ClassCastException exception) {
        }
    }
}
