/*
 * Checks ItemTypes.toViewType, which turns a kind numbered from 1 into a view type equal to kind
 * minus 1; for example, kind 5 gives 4. Kind 0 fails with a NullPointerException instead of giving
 * -1.
 */
package app.ui.types;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Adapters number their row kinds from 1; RecyclerView gets each kind's index from 0. */
public class ItemTypesTest {

    @Test
    public void kindsMapToDistinctViewTypesFromZero() {
        assertEquals(0, ItemTypes.toViewType(1));
        assertEquals(1, ItemTypes.toViewType(2));
        assertEquals(4, ItemTypes.toViewType(5));
    }

    @Test(expected = NullPointerException.class)
    public void kindZeroIsNoKind() {
        ItemTypes.toViewType(0);
    }
}
