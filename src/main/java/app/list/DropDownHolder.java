/*
 * Caches the name text and the category icon of one drop-down row, so SelectorAdapter can keep it
 * as the row's tag and skip repeated view lookups.
 */
package app.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.jalmevel.android.client.standard.R;

final class DropDownHolder {
    protected TextView nameView;
    protected ImageView iconView;

    public DropDownHolder(View view) {
        nameView = (TextView) view.findViewById(R.id.drop_name_text);
        iconView = (ImageView) view.findViewById(R.id.drop_category_image);
    }
}
