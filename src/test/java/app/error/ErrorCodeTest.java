/*
 * Checks ErrorCode.fromCode, which turns the server's numeric code into a constant and gives
 * Unknown for any code it does not know, negative ones included. It also checks getMessageResId,
 * which gives a string resource id, or 0 for Unknown.
 */
package app.error;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

/** The server's numeric error codes pick the error, and the error picks its message. */
public class ErrorCodeTest {

    @Test
    public void serverCodesMapToErrorsAndUnknownCodesToUnknown() {
        assertEquals(ErrorCode.WrongPin, ErrorCode.fromCode(176));
        assertEquals(ErrorCode.InvalidVisitQrCode, ErrorCode.fromCode(308));
        assertEquals(ErrorCode.Unknown, ErrorCode.fromCode(9));
        assertEquals(ErrorCode.Unknown, ErrorCode.fromCode(-1));
    }

    @Test
    public void onlyKnownErrorsCarryAMessage() {
        assertNotEquals(0, ErrorCode.WrongPin.getMessageResId(0));
        assertEquals(ErrorCode.InvalidJalmevelID.getMessageResId(0), ErrorCode.InvalidScanID.getMessageResId(0));
        // For EmptyNotAllowed the int argument chooses between different message resources; the
        // other errors here are asked with 0.
        assertNotEquals(ErrorCode.EmptyNotAllowed.getMessageResId(0), ErrorCode.EmptyNotAllowed.getMessageResId(3));
        assertEquals(0, ErrorCode.Unknown.getMessageResId(0));
    }
}
