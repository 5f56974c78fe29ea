/*
 * View contract with a single finish call, so whoever holds it can close the screen.
 */
package contract;

/**
 * The category or language choice screen: it is closed once the choice is saved.
 */
public interface CategoriesView {
    void finish();
}
