/*
 * ErrorHandler for visit scans with one extra case. When the server error type is
 * ErrorCode.TimeBetweenVisitsForEvent, it shows that type's message as a toast and finishes the
 * scan screen. Every error, including that one, then goes on to the base handler.
 */
package app.flow;

import android.widget.Toast;

import api.ErrorHandler;
import app.error.ErrorCode;
import ui.Messenger;
import app.scan.ScanVisitView;

import com.jalmevel.android.client.standard.view.activity.ScanVisitQrCodeActivity;
import com.jalmevel.android.common.exception.JalmevelException;

import java.net.URL;

final class ScanVisitRequestCallback extends ErrorHandler {
    final ScanVisitView activity;

    ScanVisitRequestCallback(Messenger messenger, Runnable releaseAction, ScanVisitView activity) {
        super("v0", messenger, releaseAction);
        this.activity = activity;
    }

    @Override
    public final void onServerError(JalmevelException exception, URL url) {
        if (exception.getErrorType() == ErrorCode.TimeBetweenVisitsForEvent) {
            int message = exception.getErrorType().getMessageResId(0);
            // The toast uses the application context, which stays valid after finish() on the next
            // line.
            Toast.makeText(((ScanVisitQrCodeActivity)activity).getApplicationContext(), message, 1).show();
            activity.finish();
        }
        // Base handling runs in all cases, after any finish above.
        super.onServerError(exception, url);
    }
}
