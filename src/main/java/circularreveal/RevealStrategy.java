/*
 * Chooses the reveal mode once, at class load: 2 on API 21 and above, 1 below; the field stays
 * public and writable.
 */
package circularreveal;

import android.os.Build;

public final class RevealStrategy {

    public static int revealMode;

    static {
        if (Build.VERSION.SDK_INT >= 21) {
            revealMode = 2;
        } else {
            revealMode = 1;
        }
    }
}
