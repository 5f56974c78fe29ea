/*
 * Declares no methods. VoucherAdapter stores its owner through this type and casts it to
 * CompositeAdapter.
 */
package app.list;

interface VoucherCallback {
}
