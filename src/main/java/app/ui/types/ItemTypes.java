/*
 * Converts one-based row kinds into zero-based RecyclerView view types.
 */
package app.ui.types;

/**
 * Maps a list's row kinds to RecyclerView view types. The kinds are numbered from 1 in the order
 * the adapter declares them, and the view type is the kind's index from 0; 0 is no kind.
 */
public final class ItemTypes {

    private ItemTypes() {
    }

    /**
     * @param kind the row kind, from 1
     * @return the view type of the kind, one less than the kind
     * @throws NullPointerException for kind 0, which stands for no kind
     */
    public static int toViewType(final int kind) {
        if (kind == 0) {
            throw new NullPointerException("No row kind");
        }
        // Kind 1 gives view type 0 and kind 3 gives view type 2.
        return kind - 1;
    }
}
