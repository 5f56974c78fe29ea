/*
 * Callback that produces a value on demand and takes no arguments.
 */
package app.callback;

public interface Supplier {
    Object supply();
}
