/*
 * Receives the exception that kept the camera preview from starting.
 */
package com.jalmevel.android.barcodereader.ui.camera;

/**
 * Told when the camera preview cannot start.
 */
public interface ErrorCallback {
    void onError(Exception e);
}
