/*
 * A static helper with no instances that inflates a layout through the LayoutInflater of the
 * parent view's context, passing root and attachToRoot straight through.
 */
package app.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Inflates item layouts for lists.
 */
public final class ViewInflater {

    private ViewInflater() {
    }

    /**
     * Inflates the layout with the inflater of the parent's context.
     *
     * @param parent the view whose context inflates the layout
     * @param layout the layout resource
     * @param root the group whose layout parameters the new view takes
     * @param attachToRoot whether the new view is added to root
     * @return the new view, or root when attachToRoot is set
     */
    public static View inflate(final ViewGroup parent, final int layout, final ViewGroup root, final boolean attachToRoot) {
        // Passing the parent as root with attachToRoot false gives the new view layout parameters
        // of the parent's type without adding it, which is how the list adapters call it.
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attachToRoot);
    }
}
