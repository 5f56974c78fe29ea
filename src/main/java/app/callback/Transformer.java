/*
 * Callback that receives a Supplier and returns a result built from it.
 */
package app.callback;

public interface Transformer {
    Object apply(Supplier supplier);
}
