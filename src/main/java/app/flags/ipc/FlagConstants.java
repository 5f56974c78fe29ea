/*
 * Holds a version constant, zero, that the flag stub reads.
 */
package app.flags.ipc;

public final class FlagConstants {
    public static final int version;

    private FlagConstants() {}

    static {
        version = 0;
        FlagConstants.class.getClassLoader();
    }
}
