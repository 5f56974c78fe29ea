/*
 * A Purchasable item that can also be marked selected or unselected.
 */
package app.rewards;

public interface Discountable extends Purchasable {
    void setSelected(boolean selected);
}
