/*
 * Combines Host with the date picker dialog's date-set callback and declares nothing else.
 */
package app.locale;

import android.app.DatePickerDialog;

import ui.Host;

public interface DatePickerHost extends Host, DatePickerDialog.OnDateSetListener {
}
