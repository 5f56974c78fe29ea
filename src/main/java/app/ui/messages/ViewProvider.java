/*
 * Lets a view holder expose the view that serves as its tap target and background; MessageHolder
 * implements it.
 */
package app.ui.messages;

import android.view.View;

public interface ViewProvider {
    View getActionView();
}
