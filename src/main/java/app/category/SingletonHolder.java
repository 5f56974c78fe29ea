/*
 * Builds the single LocationTracker when this class is first used, on the first read of INSTANCE.
 */
package app.category;

final class SingletonHolder {
    static final LocationTracker INSTANCE = new LocationTracker();
}
