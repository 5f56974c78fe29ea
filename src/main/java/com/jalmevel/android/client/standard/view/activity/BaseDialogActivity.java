package com.jalmevel.android.client.standard.view.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.ui.ToolbarBaseActivity;
import com.jalmevel.android.client.standard.R;
import app.view.BaseView;
import dialog.AlertDialogBuilder;
import app.text.HtmlFormatter;
import app.html.HtmlBuilder;
import app.html.HtmlSection;
import share.ShareCallbacks;
import app.util.HtmlUtils;

import java.util.Date;

/**
 * Base for activities that show the coupon confirm dialog with share buttons.
 */
public abstract class BaseDialogActivity extends ToolbarBaseActivity implements BaseView {
  private View dialogView;

  public final void runOnUi(final Runnable runnable) {
    runOnUiThread(new UiThreadRunnable(runnable));
  }

  /**
   * Shows an alert dialog built from the given values.
   *
   * @param context
   *            context used for inflating and formatting
   * @param points
   *            points shown in the second section when greater than zero
   * @param time
   *            value shown in the first section
   * @param view
   *            activity the dialog belongs to
   * @param cached
   *            selects the title and the positive button text
   * @param label
   *            value shown in the title when not cached
   * @param date
   *            date shown in its own section
   * @param result
   *            value shown in the last section
   */
  protected final void showConfirmDialog(final Context context, final int points, final int time,
      final BaseDialogActivity view, final boolean cached, final String label, final Date date,
      final String result) {
    // The inflated view is kept in a field so showProgress can find the progress bar later; it is
    // replaced on each call.
    dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_use_coupon, null);
    final TextView dialogText = (TextView) dialogView.findViewById(R.id.alertDialogText);
    // Zero or negative points skip the points section completely.
    final boolean hasPoints = points > 0;

    final HtmlBuilder dialogBuilder = new HtmlBuilder(view);

    // Not cached uses the label in the title; cached uses a title with no arguments.
    if (!cached) {
      dialogBuilder.addSection().addFormatted(R.string.coupon_alert_dialog_title_text, label);
    } else {
      // Coupon was cached.
      dialogBuilder.addSection().addFormatted(R.string.coupon_alert_dialog_no_cache_title_text);
    }

    final HtmlSection myDialogSectionOne = dialogBuilder.addSection();
    myDialogSectionOne.addText(R.string.coupon_alert_dialog_section_one_text);
    myDialogSectionOne.addRaw(String.valueOf(time));
    myDialogSectionOne.addText(R.string.coupon_alert_dialog_section_one_text_complement);

    if (hasPoints) {
      final HtmlSection myDialogSectionTwo0 = dialogBuilder.addSection();
      myDialogSectionTwo0.addText(R.string.coupon_alert_dialog_section_two_text_0);
      myDialogSectionTwo0.addRaw(String.valueOf(points));
      myDialogSectionTwo0.addText(R.string.coupon_alert_dialog_section_two_text_1);
    }

    dialogBuilder
        .addSection()
        .addFormatted(R.string.coupon_alert_dialog_section_text, HtmlFormatter.formatDate(context, date));

    final HtmlSection myDialogSectionThree = dialogBuilder.addSection();
    myDialogSectionThree.addText(R.string.coupon_alert_dialog_section_three_text);
    myDialogSectionThree.addRaw(result);

    // Sections are joined into one string and shown as HTML, so the order of addSection calls is
    // the order on screen.
    HtmlUtils.setHtml(dialogText, dialogBuilder.toString());

    final AlertDialogBuilder builder = new AlertDialogBuilder(view, 0);
    builder.setTitle(R.string.notification_manager_code_string);
    builder.setCancelable(true);
    builder.setView(dialogView);
    // The neutral button is only enabled when not cached.
    if (!cached) {
      builder.enableNeutralButton();
    }
    // Passing a null listener here leaves clicks to the listeners set after show.
    builder.setPositiveButton(!cached ? R.string.sharing_dialog_negative : R.string.share_image, null);

    final androidx.appcompat.app.AlertDialog dialog = builder.create();
    // The dialog must be shown before asking for its buttons, since they are set up only when it
    // is displayed.
    dialog.show();

    final Button positive = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
    final Button neutral = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);

    // Setting listeners on the buttons keeps the dialog open until the share callback dismisses
    // it.
    positive.setOnClickListener(new DialogPositiveClickListener(this, dialog));
    // When cached, the neutral button may not exist and this may fail on a null button.
    neutral.setOnClickListener(new DialogNeutralClickListener(this, dialog));
  }

  public final void showProgress() {
    // Does nothing if no dialog has been built yet.
    if (dialogView != null) {
      ((ProgressBar) dialogView.findViewById(2131296617)).setVisibility(0);
    }
  }

  protected abstract ShareCallbacks getPresenter();
}
