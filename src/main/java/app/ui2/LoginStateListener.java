package app.ui2;

/**
 * Implemented by the activity that hosts the navigation fragment.
 */
public interface LoginStateListener {

	/**
	 * Called with true or false when the logged-in or logged-out grid is shown.
	 */
	void setLoggedIn(boolean loggedIn);

	void onSetupComplete();
}
