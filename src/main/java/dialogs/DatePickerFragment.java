/*
 * Builds a date picker dialog that starts on the date in the optional "dateTime" argument and
 * passes the picked date to the listener set beforehand.
 */
package dialogs;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

/**
 * Date picker dialog. It opens on the date given as the "dateTime" argument (milliseconds), or on
 * today without one, and hands the picked date to its listener.
 */
public final class DatePickerFragment extends DialogFragment {
    private DatePickerDialog.OnDateSetListener listener;

    public final void setListener(DatePickerDialog.OnDateSetListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar calendar = Calendar.getInstance();
        Bundle arguments = getArguments();
        // Without arguments or without the key, the calendar keeps the current date in the default
        // time zone.
        if (arguments != null && arguments.containsKey("dateTime")) {
            calendar.setTimeInMillis(arguments.getLong("dateTime"));
        }
        // Calendar months run 0 to 11, the range DatePickerDialog also expects, so March passes as
        // 2 with no shift. The listener is read here, so setListener must come before the dialog
        // is created.
        return new DatePickerDialog(requireContext(), listener, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }
}
