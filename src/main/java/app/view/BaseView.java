package app.view;

import android.content.Intent;

/**
 * A screen that shows short messages and starts other screens for a result.
 */
public interface BaseView {
    void showToast(int messageId);

    void startActivityForResult(Intent intent, int requestCode);
}
