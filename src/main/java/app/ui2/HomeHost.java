package app.ui2;

/**
 * Implemented by the activity that hosts the home fragment.
 */
public interface HomeHost {

	/**
	 * Called by the home fragment when its view is created.
	 */
	void initNavigation();

	void showHome();

	void hideHome();
}
