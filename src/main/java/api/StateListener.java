/*
 * Listener with two no-argument callbacks named for loading and loaded.
 */
package api;

public interface StateListener {
  void onLoading();

  void onLoaded();
}
