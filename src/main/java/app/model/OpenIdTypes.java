/*
 * Maps open id provider types to their names and back. A type is the one-based index of its name
 * in NAMES, so b and parse undo each other for the known types.
 */
package app.model;

/**
 * The identity providers a customer can register with: 1 is Facebook, 2 is Google (registered
 * from the app, so the request says registrationType=mobile). The name is the provider part of
 * public/customer/register/{name} and travels between screens as the "OpenIdType" extra. The
 * members keep the short names their callers use.
 */
public final class OpenIdTypes {
    private static final String[] NAMES = {"FACEBOOK", "GOOGLE"};

    private OpenIdTypes() {
    }

    /**
     * The name of a type; only types 1 and 2 exist, others throw an IllegalArgumentException.
     */
    public static String b(int type) {
        // Types run from 1 to NAMES.length, so 0, which parse gives for an unknown name, throws
        // here.
        if (type < 1 || type > NAMES.length) {
            throw new IllegalArgumentException("Unknown open id type " + type);
        }
        return NAMES[type - 1];
    }

    /**
     * The type a name stands for, ignoring case; null or unknown names give 0.
     */
    public static int parse(String name) {
        for (int i = 0; i < NAMES.length; ++i) {
            // equalsIgnoreCase is false for null, so null falls through to 0; parse("google")
            // matches index 1 and gives 2.
            if (NAMES[i].equalsIgnoreCase(name)) {
                return i + 1;
            }
        }
        return 0;
    }
}
