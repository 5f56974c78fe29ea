package app.contract;

/**
 * The privacy policy screen.
 */
public interface PrivacyPolicyView {
}
