package app.contract;

/**
 * The program items list.
 */
public interface ItemsView {
}
