/*
 * Holds the server's settings as immutable values, except for the neighborhood map. That map
 * starts empty and is filled through the live reference that getNeighborhoods returns. Every other
 * value comes in through the one constructor and is read back through the getter named after it.
 * Nothing here checks the values or combines them. Because the map is shared and mutable, any code
 * holding these settings sees cities added after construction.
 */
package app.loyalty;

import java.util.HashMap;
import java.util.List;

/**
 * The business-wide settings the server sends: registration rules, form requirements, age and
 * password limits, and the neighborhoods of each city keyed by the lower-cased city name.
 */
public final class AppSettings {
    private final String defaultCountry;
    private final String defaultLocale;
    private final String activationType;
    /**
     * The allow and require flags are plain switches, each stored exactly as the server sent it.
     * No rule here ties one flag to another.
     */
    private final boolean allowUserNoRegistration;
    private final boolean allowEmptyEmail;
    private final boolean requireEmptyOrCorrectAddress;
    private final boolean requireCustomerCountryAndCity;
    private final boolean requireCustomerAddress;
    private final boolean requireCustomerGender;
    private final boolean requireCustomerBirthday;
    private final boolean requireCustomerPhone;
    /**
     * Age limits are stored as given, and nothing here ensures that minAge is at most maxAge.
     * Callers comparing an age against both should not assume the range is non-empty.
     */
    private final int minAge;
    private final int maxAge;
    /**
     * Password length bounds are stored as given. A check such as length >= minPassLength &&
     * length <= maxPassLength is left to callers.
     */
    private final int minPassLength;
    private final int maxPassLength;
    private final boolean hasCurrencyRates;
    private final boolean requirePin;
    private final boolean hasSystemTiers;
    /**
     * Created empty with each instance and never replaced, so the reference from getNeighborhoods
     * stays valid for the life of the settings. HashMap allows a null key and gives no ordering of
     * cities.
     */
    private final HashMap<String, List<String>> neighborhoods = new HashMap<String, List<String>>();

    /**
     * Takes eighteen values in field order. With so many adjacent booleans and ints, a swapped
     * argument still compiles, so callers must match the parameter order exactly.
     */
    public AppSettings(String defaultCountry, String defaultLocale, String activationType,
            boolean allowUserNoRegistration, boolean allowEmptyEmail,
            boolean requireEmptyOrCorrectAddress, boolean requireCustomerCountryAndCity,
            boolean requireCustomerAddress, boolean requireCustomerGender,
            boolean requireCustomerBirthday, boolean requireCustomerPhone, int minAge, int maxAge,
            int minPassLength, int maxPassLength, boolean hasCurrencyRates, boolean requirePin,
            boolean hasSystemTiers) {
        this.defaultCountry = defaultCountry;
        this.defaultLocale = defaultLocale;
        this.activationType = activationType;
        this.allowUserNoRegistration = allowUserNoRegistration;
        this.allowEmptyEmail = allowEmptyEmail;
        this.requireEmptyOrCorrectAddress = requireEmptyOrCorrectAddress;
        this.requireCustomerCountryAndCity = requireCustomerCountryAndCity;
        this.requireCustomerAddress = requireCustomerAddress;
        this.requireCustomerGender = requireCustomerGender;
        this.requireCustomerBirthday = requireCustomerBirthday;
        this.requireCustomerPhone = requireCustomerPhone;
        this.minAge = minAge;
        this.maxAge = maxAge;
        this.minPassLength = minPassLength;
        this.maxPassLength = maxPassLength;
        this.hasCurrencyRates = hasCurrencyRates;
        this.requirePin = requirePin;
        this.hasSystemTiers = hasSystemTiers;
    }

    public final String getActivationType() {
        return this.activationType;
    }

    public final boolean getAllowEmptyEmail() {
        return this.allowEmptyEmail;
    }

    public final boolean getAllowUserNoRegistration() {
        return this.allowUserNoRegistration;
    }

    public final String getDefaultCountry() {
        return this.defaultCountry;
    }

    public final String getDefaultLocale() {
        return this.defaultLocale;
    }

    public final boolean getHasCurrencyRates() {
        return this.hasCurrencyRates;
    }

    public final boolean getHasSystemTiers() {
        return this.hasSystemTiers;
    }

    public final int getMaxAge() {
        return this.maxAge;
    }

    public final int getMaxPassLength() {
        return this.maxPassLength;
    }

    public final int getMinAge() {
        return this.minAge;
    }

    public final int getMinPassLength() {
        return this.minPassLength;
    }

    /**
     * The live map, not a copy: the parser adds each city's list to it.
     */
    public final HashMap<String, List<String>> getNeighborhoods() {
        return this.neighborhoods;
    }

    public final boolean getRequireCustomerAddress() {
        return this.requireCustomerAddress;
    }

    public final boolean getRequireCustomerBirthday() {
        return this.requireCustomerBirthday;
    }

    public final boolean getRequireCustomerCountryAndCity() {
        return this.requireCustomerCountryAndCity;
    }

    public final boolean getRequireCustomerGender() {
        return this.requireCustomerGender;
    }

    public final boolean getRequireCustomerPhone() {
        return this.requireCustomerPhone;
    }

    public final boolean getRequireEmptyOrCorrectAddress() {
        return this.requireEmptyOrCorrectAddress;
    }

    public final boolean getRequirePin() {
        return this.requirePin;
    }
}
