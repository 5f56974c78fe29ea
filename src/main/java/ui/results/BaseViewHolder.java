package ui.results;

import android.view.View;

import androidx.recyclerview.widget.O0_2;

public abstract class BaseViewHolder extends O0_2 {
    /**
     * Shared base for this package's view holders.
     */
    public BaseViewHolder(View itemView) { super(itemView); }
}
