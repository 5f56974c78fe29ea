/*
 * Builds and shows a title-less alert dialog with a single positive button when the view is
 * tapped. With an empty message a fixed string is shown. Otherwise a format string is shown with
 * the message filled in.
 */
package com.jalmevel.android.common.clients.view.fragment;

import android.app.Dialog;
import android.view.View;
import android.view.Window;

import java.text.MessageFormat;

import dialog.AlertDialogBuilder;
import app.util.CollectionUtils;

final class MessageDialogClickListener implements View.OnClickListener {

    final ProfileFragment fragment;

    final String message;

    MessageDialogClickListener(ProfileFragment fragment, String message) {
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public final void onClick(View view) {
        final AlertDialogBuilder alertDialogBuilder =
                new AlertDialogBuilder(fragment.getContext(), 0);
        // MessageFormat puts the single array element in place of {0} in the format string.
        final String dialogMessage = CollectionUtils.isEmpty(message) ?
                fragment.getString(2131820962) :
                MessageFormat.format(fragment.getString(2131821009), new String[]{message});
        alertDialogBuilder.setMessage(dialogMessage);
        // A null listener means the positive button only dismisses the dialog.
        alertDialogBuilder
                .setPositiveButton(2131820941, null);
        final Dialog alertDialog = alertDialogBuilder.create();
        // The window feature has to be requested before show(), or the dialog's content is already
        // set up and the request fails.
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.show();
    }

}
