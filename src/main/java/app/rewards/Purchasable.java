/*
 * Anything identified by a long id; Discountable extends it with a selected flag.
 */
package app.rewards;

public interface Purchasable {
    long getId();
}
