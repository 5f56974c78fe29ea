/*
 * Drives a close-guard object through three reflectively found methods. createCloseGuard calls the
 * getter with no receiver, then calls open with a hint naming the close call; warnIfOpen later
 * calls the warning method on that object.
 */
package app.tls;

import java.lang.reflect.Method;

final class CloseGuardHelper {
    private final Method getMethod;
    private final Method openMethod;
    private final Method warnIfOpenMethod;


     CloseGuardHelper(Method getMethod, Method openMethod, Method warnIfOpenMethod) {
        this.getMethod = getMethod;
        this.openMethod = openMethod;
        this.warnIfOpenMethod = warnIfOpenMethod;
    }


     Object createCloseGuard() {
        // With no getter, or if any reflective call fails, this returns null, and warnIfOpen then
        // reports nothing and returns false.
        if (getMethod == null) return null;


        try {
            Object closeGuardInstance = getMethod.invoke(null);
            openMethod.invoke(closeGuardInstance, "response.body().close()");
            return closeGuardInstance;
        } catch (Exception ignored) {
        }

        return null;
    }


     boolean warnIfOpen(Object closeGuardInstance) {
        boolean reported = false;

        if (closeGuardInstance != null) {
            try {
                warnIfOpenMethod.invoke(closeGuardInstance);
                reported = true;
            } catch (Exception ignored) {
            }
        }

        return reported;
    }
}
