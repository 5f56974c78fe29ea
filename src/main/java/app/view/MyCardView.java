package app.view;

/**
 * The loyalty card screen.
 */
public interface MyCardView {
}
