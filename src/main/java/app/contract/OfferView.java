package app.contract;

/**
 * The offer details screen.
 */
public interface OfferView {
}
