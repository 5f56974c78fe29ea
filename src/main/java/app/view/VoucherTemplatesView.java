package app.view;

/**
 * The voucher templates popup.
 */
public interface VoucherTemplatesView {
}
