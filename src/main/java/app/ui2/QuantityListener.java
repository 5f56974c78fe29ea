/*
 * Host callback for a signed change in a template's booked voucher quantity.
 */
package app.ui2;

public interface QuantityListener {
   void onQuantityChanged(int quantityChange, long templateId);
}
