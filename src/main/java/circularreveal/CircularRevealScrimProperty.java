/*
 * A single Integer Property, named "circularRevealScrimColor", used to animate the scrim: get
 * reads getScrimColor and set calls updateScrimColor. The set unboxes its value first, so a null
 * color throws NullPointerException.
 */
package circularreveal;

import android.util.Property;

public final class CircularRevealScrimProperty extends Property {

    public static final CircularRevealScrimProperty INSTANCE = new CircularRevealScrimProperty();

    private CircularRevealScrimProperty() {
        super(Integer.class, "circularRevealScrimColor");
    }

    @Override
    public final Object get(Object view) {
        return ((CircularRevealView) view).getScrimColor();
    }

    @Override
    public final void set(Object view, Object color) {
        ((Integer) color).intValue();
        ((CircularRevealView) view).updateScrimColor();
    }
}
