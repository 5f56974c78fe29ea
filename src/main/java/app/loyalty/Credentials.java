/*
 * Bundles what a login or registration returns into one immutable object. The three customer
 * getters all return the same CustomerDetails reference, so callers may use whichever name suits
 * them.
 */
package app.loyalty;

/**
 * The answer to a login or registration: the customer, the bearer token that later customer
 * calls send, and an optional welcome message from the server.
 */
public final class Credentials {
    private final CustomerDetails customer;
    private final String accessToken;
    private final String message;

    public Credentials(CustomerDetails customer, String accessToken, String message) {
        this.customer = customer;
        this.accessToken = accessToken;
        this.message = message;
    }

    /**
     * Returns the token as received, which may be null; it is not validated here.
     */
    public final String getAccessToken() {
        return this.accessToken;
    }

    /**
     * The logged-in account; the same details as getCustomer and getCustomerDetails.
     */
    public final CustomerDetails getAccount() {
        return this.customer;
    }

    public final CustomerDetails getCustomer() {
        return this.customer;
    }

    public final CustomerDetails getCustomerDetails() {
        return this.customer;
    }

    /**
     * The welcome message, or null when the server sent none.
     */
    public final String getMessage() {
        return this.message;
    }

    @Override
    public final String toString() {
        // Leaves the access token out, so logging a Credentials prints only the customer and the
        // message.
        return "Credentials{customer=" + this.customer + ", message='" + this.message + '\'' + '}';
    }
}
