package contract;

/**
 * The terms of use screen.
 */
public interface TermsOfUseView {
}
