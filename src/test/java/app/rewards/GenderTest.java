/*
 * Checks Gender's three pairs of converters, each of which must turn codes 1 to 3 into text and
 * back again; toValue(1) gives "MALE". A null or empty name gives 0, while parse gives 3 for null.
 * fromKey maps the lowercase words male, female and other to 1, 2 and 3.
 */
package app.rewards;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Gender codes travel to the server, between screens and from Facebook under their own names. */
public class GenderTest {

    @Test
    public void serverNamesTravelBothWaysAndMissingNamesMeanNoGender() {
        for (int code = 1; code <= 3; code++) {
            assertEquals(code, Gender.fromName(Gender.toName(code)));
            assertEquals(code, Gender.parse(Gender.toValue(code)));
            assertEquals(code, Gender.fromCode(Gender.toCode(code)));
        }
        assertEquals("MALE", Gender.toValue(1));
        assertEquals(0, Gender.fromName(null));
        assertEquals(0, Gender.fromCode(""));
        assertEquals(3, Gender.parse(null));
    }

    @Test
    public void facebookGendersMapToCodes() {
        assertEquals(1, Gender.fromKey("male"));
        assertEquals(2, Gender.fromKey("female"));
        assertEquals(3, Gender.fromKey("other"));
        assertEquals(2, Gender.fromKey(Gender.toKey(2)));
    }
}
