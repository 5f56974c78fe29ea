package app.screen;

/**
 * The my-vouchers list.
 */
public interface VouchersView {
}
