/*
 * Unit tests that feed ErrorHandler server and IO failures directly, with no network, and record
 * what it shows through a Messenger stub and how often its finish action runs. The cases check the
 * message chosen for an error code, the fallback for codes without one, field errors routed to an
 * item listener, and connection failures.
 */
package api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.error.ErrorCode;
import app.error.FieldError;

import com.jalmevel.android.common.exception.JalmevelException;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ui.Messenger;

/** What the user is told about a failed request, and that the screen's finish action always runs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ErrorHandlerTest {
    private static final int GENERIC_ERROR = 2131820751;
    private static final int NO_CONNECTION = 2131820718;

    private final List<Integer> shown = new ArrayList<>();
    /**
     * Counts runs of the finish action; each handled error is expected to add exactly one.
     */
    private int finished;
    private final Messenger messenger = new Messenger() {
        @Override
        public void showMessage(int messageId) {
            shown.add(messageId);
        }
    };
    /**
     * The finish runnable is the third argument, so counting its runs shows it runs on every path,
     * including field errors that show nothing.
     */
    private final ErrorHandler handler = new ErrorHandler("test", messenger, () -> finished++);

    private static URL url() throws Exception {
        return new URL("http://127.0.0.1:18765/api/customer/details");
    }

    @Test
    public void unauthorizedWithoutASessionShowsTheUnauthorizedMessage() throws Exception {
        // Code 6 with status 401 is expected to show the Unauthorized message resolved with
        // argument 0, the case without a session.
        handler.onServerError(new JalmevelException("{\"code\":6,\"message\":\"Unauthorized\"}", 401), url());

        assertEquals(1, shown.size());
        assertEquals(ErrorCode.Unauthorized.getMessageResId(0), (int) shown.get(0));
        assertEquals(1, finished);
    }

    @Test
    public void notFoundAndUnknownCodesFallBackToTheGenericMessage() throws Exception {
        // The first body uses single quotes and a 404, the second an unknown code 9999. Both are
        // expected to end at the generic message, with one message and one finish each.
        handler.onServerError(new JalmevelException("{'code':0,'message':'(404) Url not found.'}", 404), url());
        handler.onServerError(new JalmevelException("{\"code\":9999,\"message\":\"?\"}", 500), url());

        assertEquals(2, shown.size());
        assertEquals(GENERIC_ERROR, (int) shown.get(0));
        assertEquals(GENERIC_ERROR, (int) shown.get(1));
        assertEquals(2, finished);
    }

    @Test
    public void anErrorBodyPicksTheMessageOfItsCode() throws Exception {
        handler.onServerError(new JalmevelException("{\"code\":176,\"message\":\"Wrong PIN\",\"id\":\"e-1\"}", 400), url());

        assertEquals(ErrorCode.WrongPin.getMessageResId(0), (int) shown.get(0));
        assertTrue(shown.get(0) != GENERIC_ERROR);
    }

    @Test
    public void fieldErrorsGoOneByOneToTheItemListenerWhenThereIsOne() throws Exception {
        List<String> fields = new ArrayList<>();
        // As the assertions expect, c() gives the field name and a() the mapped ErrorCode of each
        // parameter error.
        handler.setItemErrorListener((FieldError error, int value) -> fields.add(error.c() + ":" + error.a()));
        String body = "{\"code\":5,\"message\":\"\",\"parameterErrors\":["
                + "{\"code\":20,\"field\":\"email\"},{\"code\":12,\"field\":\"birthDate\"}]}";

        handler.onServerError(new JalmevelException(body, 400), url());

        assertEquals(2, fields.size());
        assertEquals("email:" + ErrorCode.InvalidEmail, fields.get(0));
        assertEquals("birthDate:" + ErrorCode.InvalidBirthday, fields.get(1));
        // With an item listener set, the field errors replace the shown message entirely, yet the
        // finish action still runs once.
        assertTrue(shown.isEmpty());
        assertEquals(1, finished);
    }

    @Test
    public void connectionFailuresShowTheNoConnectionMessage() {
        // An IOException from the connection maps to the no-connection message rather than the
        // generic one.
        handler.onIoError(new IOException("refused"));

        assertEquals(NO_CONNECTION, (int) shown.get(0));
        assertEquals(1, finished);
    }
}
