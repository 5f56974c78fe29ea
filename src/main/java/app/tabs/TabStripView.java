/*
 * Plain View subclass with only the single-argument context constructor.
 */
package app.tabs;

import android.content.Context;
import android.view.View;

public final class TabStripView extends View {
    public TabStripView(Context context) {
        super(context);
    }
}
