package ui;

import android.view.View;

/**
 * Receives view clicks and selection index changes from UI components.
 */
public interface ViewCallback {

	/**
	 * Called when a view is clicked.
	 * @param v view clicked
	 */
	void onViewClick(View v);
	
	/**
	 * Called when the selected index changes.
	 * @param index selected index
	 */
	void onIndexChange(int index);
}
