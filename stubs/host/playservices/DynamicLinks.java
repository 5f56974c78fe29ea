/*
 * Stand-in for the device side of Firebase Dynamic Links, which the host lacks: Google Play services
 * keeps the dynamic link a person opened and hands its deep link to the app when the app asks. A
 * Robolectric shadow of the published FirebaseDynamicLinks.getInstance, installed by a test's
 * @Config, gives the app an instance whose getDynamicLink hands over the deep link of the link
 * opened last, once, and no link after that. open is the person opening a link.
 */
package playservices;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@Implements(FirebaseDynamicLinks.class)
public class DynamicLinks {
    private static String opened;

    /** The person opens a dynamic link whose deep link is this. */
    public static void open(String deepLink) {
        opened = deepLink;
    }

    @Implementation
    protected static FirebaseDynamicLinks getInstance() {
        return new FirebaseDynamicLinks() {
            @Override
            public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
                // The intent here and the Uri below are ignored, unlike the library, which reads
                // the link from what it is given.
                return pending();
            }

            @Override
            public Task<PendingDynamicLinkData> getDynamicLink(Uri link) {
                return pending();
            }

            @Override
            public DynamicLink.Builder createDynamicLink() {
                // The library returns a builder for a new link; this throws instead.
                throw new UnsupportedOperationException("The app creates no links.");
            }
        };
    }

    private static Task<PendingDynamicLinkData> pending() {
        String link = opened;
        opened = null;
        return Tasks.forResult(link == null ? null : new PendingDynamicLinkData(link, 0, System.currentTimeMillis(), null) { });
    }

    @Resetter
    public static void reset() {
        opened = null;
    }
}
