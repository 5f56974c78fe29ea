/*
 * Integration tests that start the backend stub in the same process before each test, send real
 * requests through a RemoteApi built from the application context, and stop the stub afterwards.
 * Requests finish asynchronously: the callback stores the answer in result and the error handler
 * stores any failure. Each test then pumps the main looper until one of the two is set. Each test
 * checks either a parsed answer or the exception a failed request produces.
 */
package api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.http.ResultCallback;
import app.loyalty.BusinessVenue;
import app.loyalty.Credentials;
import app.loyalty.CustomerDetails;
import app.rewards.model.VenueSearchResult;

import com.jalmevel.android.common.exception.JalmevelException;

import java.io.IOException;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Goes through the app's API layer (ApiFactory, ApiService, CustomerApi and the parsers) against the
 * backend stand-in of stubs/server, started in-process on the port the shipped settings point at.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BackendStubApiTest {
    /**
     * ApiFactory is never given this value, so changing it alone would point the stub away from
     * the app's requests.
     */
    private static final int PORT = 18765;

    private AutoCloseable server;
    private RemoteApi api;
    private final AtomicReference<Object> result = new AtomicReference<>();
    private final AtomicReference<Throwable> failure = new AtomicReference<>();
    /**
     * Every request in these tests shares this one callback, so results are typed only by the
     * casts in each test.
     */
    private final ResultCallback<Object> callback = result::set;
    /**
     * All three error paths store into failure, so a test can tell a failed request from one that
     * never answered.
     */
    private final ErrorHandler errors = new ErrorHandler("test") {
        @Override
        public void onServerError(JalmevelException exception, URL url) {
            failure.set(exception);
        }

        @Override
        public void onIoError(IOException exception) {
            failure.set(exception);
        }

        @Override
        public void onError(Throwable throwable) {
            failure.set(throwable);
        }
    };

    @Before
    public void setUp() throws Exception {
        // The stand-in is one package-less source file, so it is reached by name.
        server = (AutoCloseable) Class.forName("BackendStub").getMethod("start", int.class).invoke(null, PORT);
        // Created after the stub is up, so the first request finds it listening.
        api = ApiFactory.create(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        // Closing the stub after each test frees the port for the next test's start.
        server.close();
    }

    /** Runs the main looper until the request task has delivered a result or an error. */
    private void await() throws InterruptedException {
        // Fifteen seconds in nanoseconds. On timeout, await returns quietly and the caller's
        // assertions report the missing answer.
        long end = System.nanoTime() + 15_000_000_000L;
        while (result.get() == null && failure.get() == null && System.nanoTime() < end) {
            // Idling the main looper runs callbacks posted there, and the sleep gives the request
            // thread time to post them.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private Object take() throws InterruptedException {
        await();
        assertNull("request failed: " + failure.get(), failure.get());
        // Clearing the result lets the next request in the same test be awaited afresh. Failure is
        // not cleared, so one error fails every later take in that test.
        Object value = result.getAndSet(null);
        assertNotNull("no answer", value);
        return value;
    }

    @Test
    public void logsInAndReadsTheCustomerWithTheToken() throws Exception {
        api.login(-1L, errors, callback, "anna@example.com", "secret1");
        Credentials credentials = (Credentials) take();
        String token = credentials.getAccessToken();
        // The login token is passed to the next request, so the details call checks that the stub
        // accepts a token it issued itself.
        assertFalse(token.isEmpty());
        assertEquals("anna@example.com", credentials.getCustomer().getEmail());

        api.reportTransactionDetail(callback, errors, -1L, token);
        CustomerDetails customer = (CustomerDetails) take();
        assertEquals("Anna Berger", customer.getName());
        assertEquals("10000000001", customer.getScanCards()[0]);
    }

    @Test
    public void pagesNearbyVenues() throws Exception {
        Set<Long> venueIds = new HashSet<>();
        // With 5 venues and 2 per page, pages 1 to 3 hold 2, 2 and 1.
        int[] expectedSizes = {2, 2, 1};
        for (int page = 1; page <= 3; page++) {
            api.getVenues(callback, errors, "48.21", "16.37", -1L, "", -1L, "", page, 2, -1L);
            VenueSearchResult venues = (VenueSearchResult) take();
            assertEquals(expectedSizes[page - 1], venues.getVenues().size());
            for (Object venue : venues.getVenues()) {
                venueIds.add(((BusinessVenue) venue).getVenue().getId());
            }
        }
        // Counting distinct ids over all pages checks that no venue repeats across pages and, with
        // 5 expected, none is skipped.
        assertEquals(5, venueIds.size());
    }

    @Test
    public void wrongPasswordGivesTheAppsErrorCode() throws Exception {
        api.login(-1L, errors, callback, "anna@example.com", "not-the-password");
        // The test uses await, not take, because a failure is expected and take would assert there
        // is none.
        await();
        assertNull(result.get());
        assertTrue(failure.get() instanceof JalmevelException);
        JalmevelException error = (JalmevelException) failure.get();
        assertEquals(400, error.getHttpStatus());
        // The error type is compared by its string form, so the test does not depend on how the
        // type is represented.
        assertEquals("InvalidUsernameOrPassword", String.valueOf(error.getErrorType()));
    }
}
