/*
 * A single Property of type RevealInfo, named "circularReveal", through which an ObjectAnimator
 * reads a view's reveal state with getRevealInfo and calls updateRevealInfo on each frame.
 */
package circularreveal;

import android.util.Property;

public final class CircularRevealProperty extends Property {

    public static final CircularRevealProperty INSTANCE = new CircularRevealProperty();

    private CircularRevealProperty() {
        super(RevealInfo.class, "circularReveal");
    }

    @Override
    public final Object get(Object view) {
        return ((CircularRevealView) view).getRevealInfo();
    }

    @Override
    public final void set(Object view, Object revealInfo) {
        ((CircularRevealView) view).updateRevealInfo();
    }
}
