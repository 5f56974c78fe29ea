/*
 * Adds to Messenger the ability to launch another screen for a result under a request code.
 */
package app.view;

import android.content.Intent;

import ui.Messenger;

/**
 * A screen that shows messages and starts other screens for a result.
 */
public interface BaseView extends Messenger {
    void startActivityForResult(Intent intent, int requestCode);
}
