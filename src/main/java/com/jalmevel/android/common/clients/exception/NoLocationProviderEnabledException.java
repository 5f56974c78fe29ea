/*
 * Checked exception that takes no arguments and always carries the same fixed message.
 */
package com.jalmevel.android.common.clients.exception;

public class NoLocationProviderEnabledException extends Exception {
    public NoLocationProviderEnabledException() {
        super("No location providers enabled!");
    }
}
