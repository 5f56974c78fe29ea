/*
 * Checked exception whose message names the requested minimum width, for example "No thumbnail
 * width>=720 found." for 720.
 */
package com.jalmevel.android.common.exception;

public class NoThumbnailException extends Exception {

    public NoThumbnailException(int minWidth) {
        super("No thumbnail width>=" + minWidth + " found.");
    }
}
