/*
 * Extends the Facebook SDK callback so one object handles both the login result and the
 * confirmation dialog. Default methods route the SDK's onSuccess and the dialog's two buttons to
 * the three flow methods, leaving the SDK's onCancel and onError to the implementation.
 */
package app.flow;

import com.facebook.FacebookCallback;
import com.facebook.login.LoginResult;

/**
 * The Facebook login flow: the SDK's login result and the answers of the confirmation dialog.
 */
interface FacebookLoginContract extends FacebookCallback<LoginResult> {

    /**
     * Handles the granted and denied permissions of a successful login.
     */
    void onPermissionsResult(LoginResult result);

    /**
     * Asks for the permissions again, or loads the profile when they are granted.
     */
    void onPermissionResult(boolean granted);

    /**
     * Logs out of Facebook when asked to, and closes the flow.
     */
    void onLogoutResult(boolean granted);

    @Override
    default void onSuccess(LoginResult result) {
        onPermissionsResult(result);
    }

    /**
     * The dialog's positive answer goes on with the login.
     */
    default void onPositiveClick(boolean granted) {
        onPermissionResult(granted);
    }

    /**
     * The dialog's negative answer leaves the login.
     */
    default void onNegativeClick(boolean granted) {
        // The flag from the dialog passes through unchanged.
        onLogoutResult(granted);
    }
}
