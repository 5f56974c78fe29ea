/*
 * Logs an error under the "Vision" tag with a String.format message, but only when error logging
 * is enabled for that tag.
 */
package vision.detect;

import android.annotation.SuppressLint;
import android.util.Log;

import androidx.annotation.RecentlyNonNull;

public final class VisionLog {
    @SuppressLint("LogTagMismatch")
    public static void logError(@RecentlyNonNull Exception e, @RecentlyNonNull String formatString, @RecentlyNonNull Object... args) {
        if (Log.isLoggable("Vision", 6)) {
            // 6 and 3 are Log.ERROR and Log.DEBUG. At debug level the full stack trace is logged;
            // otherwise only the message, ": " and the exception's string form are logged.
            if (Log.isLoggable("Vision", 3)) {
                Log.e("Vision", String.format(formatString, args), e);
            } else {
                String formattedMessage = String.format(formatString, args);
                String error = String.valueOf(e);
                // The builder is presized to the message length, plus two for the separator, plus
                // the exception text.
                int length = String.valueOf(formattedMessage).length() + 2 + error.length();

                StringBuilder builder = new StringBuilder(length);
                builder.append(formattedMessage);
                builder.append(": ");
                builder.append(error);
                Log.e("Vision", builder.toString());
            }
        }
    }
}
