/*
 * Declares the writes on the stored route: saving one fix per call and removing a user's fixes
 * older than a cut-off.
 */
package app.store;

/**
 * Write side of the stored route: the tracking job saves each fix and trims old ones.
 */
public interface LocationStore
{
	void saveLocation(long userId, double latitude, double longitude, long time, float accuracy);

	/**
	 * Deletes the user's locations recorded before the given time (epoch millis).
	 */
	void deleteBefore(long userId, long time);
}
