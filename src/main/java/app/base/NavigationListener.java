package app.base;

/**
 * The navigation menu fragment, as the start-up presenter sees it.
 */
public interface NavigationListener {
}
