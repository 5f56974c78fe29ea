/*
 * Checks TransactionTypes. a turns a type name into its code, f turns a code back into its name
 * for every code from 1 to 23, and c gives the label for a code. The name match is case-sensitive,
 * so "purchase" gives 0, as does null. f(0) gives the string "null", and 24, beyond the range,
 * shares the label of 0.
 */
package app.rewards.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

/** The history keeps the code of the server's transaction type name, and every code has a label. */
public class TransactionTypesTest {

    @Test
    public void typeNamesMapToCodesAndBack() {
        assertEquals(TransactionTypes.PURCHASE, TransactionTypes.a("PURCHASE"));
        assertEquals(TransactionTypes.POINTS_TRANSFER, TransactionTypes.a("POINTS_TRANSFER"));
        assertEquals(TransactionTypes.VOUCHER_TRANSFER, TransactionTypes.a("VOUCHER_TRANSFER"));
        for (int code = 1; code <= 23; code++) {
            assertEquals(code, TransactionTypes.a(TransactionTypes.f(code)));
        }
    }

    @Test
    public void unknownTypesGetCodeZeroAndTheGenericLabel() {
        assertEquals(0, TransactionTypes.a(null));
        assertEquals(0, TransactionTypes.a("purchase"));
        assertEquals("null", TransactionTypes.f(0));
        assertEquals(TransactionTypes.c(0), TransactionTypes.c(24));
        assertNotEquals(TransactionTypes.c(TransactionTypes.PURCHASE), TransactionTypes.c(0));
    }
}
