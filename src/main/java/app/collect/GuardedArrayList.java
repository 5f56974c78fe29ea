/*
 * Puts one check in front of every mutating ArrayList method it overrides. Each override calls the
 * abstract ensureMutable() first and only then delegates to ArrayList, so if the check throws, the
 * list is left unchanged. The overrides are final, so subclasses control mutability only through
 * ensureMutable and cannot skip the check in these methods. Read methods such as get and size are
 * not overridden and never consult it.
 */
package app.collect;

import java.util.ArrayList;
import java.util.Collection;

public abstract class GuardedArrayList extends ArrayList {

    public GuardedArrayList(int i) {
        super(i);
    }

    @Override
    public final boolean addAll(int i, Collection collection) {
        ensureMutable();
        return super.addAll(i, collection);
    }

    @Override
    public final void add(int i, Object obj) {
        ensureMutable();
        super.add(i, obj);
    }

    @Override
    public final boolean add(Object obj) {
        ensureMutable();
        return super.add(obj);
    }

    @Override
    public final boolean addAll(Collection collection) {
        ensureMutable();
        return super.addAll(collection);
    }

    @Override
    public final void clear() {
        ensureMutable();
        super.clear();
    }

    @Override
    public final Object remove(int i) {
        ensureMutable();
        return super.remove(i);
    }

    @Override
    public final boolean remove(Object obj) {
        ensureMutable();
        return super.remove(obj);
    }

    @Override
    public final boolean removeAll(Collection collection) {
        ensureMutable();
        return super.removeAll(collection);
    }

    @Override
    protected final void removeRange(int fromIndex, int toIndex) {
        ensureMutable();
        super.removeRange(fromIndex, toIndex);
    }

    @Override
    public final boolean retainAll(Collection collection) {
        ensureMutable();
        return super.retainAll(collection);
    }

    @Override
    public final Object set(int i, Object obj) {
        ensureMutable();
        return super.set(i, obj);
    }

    /**
     * The method returns void, so a normal return always lets the mutation go ahead; the only way
     * to refuse a change is to throw.
     */
    public abstract void ensureMutable();
}
