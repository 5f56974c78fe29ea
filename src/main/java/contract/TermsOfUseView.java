/*
 * View contract with only finish, so its holder can close the screen.
 */
package contract;

/**
 * The terms of use screen: it is closed once the terms are accepted or declined.
 */
public interface TermsOfUseView {
    void finish();
}
