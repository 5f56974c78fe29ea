/*
 * Single-method callback contract whose implementers respond to onUpdate calls.
 */
package app.locale;

public interface Refreshable {
    void onUpdate();
}
