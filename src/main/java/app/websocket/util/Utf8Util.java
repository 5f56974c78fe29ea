/*
 * Converts between strings and UTF-8 bytes, turning invalid input into an InvalidDataException.
 */
package app.websocket.util;

import com.mixpanel.android.java_websocket.exceptions.InvalidDataException;

import java.io.UnsupportedEncodingException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;

public final class Utf8Util {
    /**
     * Shared by every decode call; with REPORT, malformed or unmappable bytes raise an error
     * instead of being replaced.
     */
    public static CodingErrorAction codingErrorAction = CodingErrorAction.REPORT;
    
    public static String decodeUtf8(final ByteBuffer byteBuffer) throws InvalidDataException {
        final CharsetDecoder decoder = Charset.forName("UTF8").newDecoder();
        decoder.onMalformedInput(codingErrorAction);
        decoder.onUnmappableCharacter(codingErrorAction);
        try {
            ((Buffer) byteBuffer).mark();
            final String string = decoder.decode(byteBuffer).toString();
            ((Buffer) byteBuffer).reset();
            return string;
        }
        catch (CharacterCodingException ex) {
            throw new InvalidDataException(1007, (Throwable)ex);
        }
    }
    
    public static byte[] encodeUtf8(final String s) {
        try {
            // Every Java platform must support UTF-8, so this exception is not expected.
            return s.getBytes("UTF8");
        }
        catch (UnsupportedEncodingException ex) {
            throw new RuntimeException((Throwable)ex);
        }
    }
}
