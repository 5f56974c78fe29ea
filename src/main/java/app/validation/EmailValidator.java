/*
 * A regular-expression test of an address's shape, with no network or domain lookup.
 */
package app.validation;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The e-mail check that the login, registration, profile and password-reset forms run before they
 * send anything.
 */
public final class EmailValidator {
    private EmailValidator() {
    }

    /**
     * Validate email address using regular expression
     * @param email Email address
     * @return true valid, false invalid
     */
    public static boolean isValid(String email) {
        // Before the @ come dot-separated runs of letters, digits, _, - and +, with an optional
        // +tag. After it come dot-separated labels ending in a letters-only part of at least two
        // characters, so an address with no dot after the @ fails.
        final String regex = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*(\\+[_A-Za-z0-9-]+)?" +
                "@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        final Pattern pattern = Pattern.compile(regex);
        // A null email throws NullPointerException.
        final Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }
}
