package app.view;

import android.app.DatePickerDialog;

import ui.Messenger;

/**
 * The profile form: it shows the request errors and receives the birth date picked in the date
 * dialog.
 */
public interface ProfileView extends Messenger, DatePickerDialog.OnDateSetListener {
}
