/*
 * Feeds JSON shaped as the server sends it to LoyaltyJsonParser's static parsers and checks the
 * objects they return: a server list, a login session and the server's settings. The strings are
 * written inline so each test shows which keys the parser reads.
 */
package app.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.loyalty.AppSettings;
import app.loyalty.Credentials;
import app.rewards.ImageSource;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The parsers on responses as the server sends them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LoyaltyJsonParserTest {

    @Test
    public void theServerListKeepsEveryEntryWithItsAddresses() throws Exception {
        // The second entry has no operatorName, yet the size check expects both entries, so a
        // missing optional key does not drop an entry.
        String json = "[{\"id\":1,\"endpoint\":\"http://127.0.0.1:18765/\",\"mediaContext\":\"http://127.0.0.1:18765/media/\","
                + "\"name\":\"Local\",\"operatorName\":\"Stub\"},"
                + "{\"id\":2,\"endpoint\":\"http://127.0.0.1:18765/b/\",\"mediaContext\":\"http://127.0.0.1:18765/b/media/\",\"name\":\"B\"}]";

        // The list comes back raw, so each element must be cast; the test expects ImageSource.
        ArrayList servers = LoyaltyJsonParser.parseOptionalServers(json);

        assertEquals(2, servers.size());
        ImageSource first = (ImageSource) servers.get(0);
        // toString gives the entry's name, and getThumbUrl gives the mediaContext address parsed
        // into a URL.
        assertEquals("Local", first.toString());
        assertEquals("http://127.0.0.1:18765/media/", first.getThumbUrl().toExternalForm());
    }

    @Test
    public void aLoginAnswerGivesTheTokenAndTheCustomer() throws Exception {
        // The customer sits under "details", beside the access token at the top level.
        String json = "{\"accessToken\":\"tok-9\",\"details\":{\"id\":42,\"name\":\"Anna\",\"email\":\"anna@example.com\","
                + "\"scanCards\":[\"100200300\"],\"confirmed\":true,\"points\":15}}";

        Credentials credentials = LoyaltyJsonParser.parseCustomerSession(json);

        assertEquals("tok-9", credentials.getAccessToken());
        // The JSON id 42 comes back as a long.
        assertEquals(42L, credentials.getCustomer().getId());
    }

    @Test
    public void serverSettingsReadTheRequiredFlagsAndLimits() throws Exception {
        // Every key is present; the asserts check a few of them, with pinRequired read by
        // getRequirePin and maxPasswordLength read by getMaxPassLength.
        String json = "{\"defaultCountry\":\"AT\",\"allowUserNoRegistration\":false,\"allowEmptyEmail\":false,"
                + "\"requireEmptyOrCorrectAddress\":false,\"requireCustomerCountryAndCity\":true,\"requireCustomerAddress\":false,"
                + "\"requireCustomerGender\":false,\"requireCustomerBirthdate\":true,\"requireCustomerPhone\":false,"
                + "\"hasCurrencyRates\":false,\"pinRequired\":true,\"hasSystemTiers\":false,\"minAge\":16,\"maxAge\":99,"
                + "\"minCardIdLength\":6,\"minPasswordLength\":6,\"maxPasswordLength\":32,\"minPinLength\":4,\"maxPinLength\":6}";

        AppSettings settings = LoyaltyJsonParser.parseJalmevelServers(json);

        assertEquals(16, settings.getMinAge());
        assertEquals(32, settings.getMaxPassLength());
        assertTrue(settings.getRequirePin());
        assertTrue(settings.getRequireCustomerCountryAndCity());
        assertFalse(settings.getAllowEmptyEmail());
    }
}
