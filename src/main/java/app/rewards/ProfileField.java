/*
 * Profile form fields, each with a lowercase string value that toString returns instead of the
 * constant name; for example, RE_PASSWORD gives "re-password".
 */
package app.rewards;

public enum ProfileField {
    EMAIL("email"),
    NAME("name"),
    COUNTRY("country"),
    CITY("city"),
    ADDRESS("address"),
    GENDER("gender"),
    PHONE("phone"),
    BIRTHDATE("birthdate"),
    PASSWORD("password"),
    RE_PASSWORD("re-password");

    private String value;

    ProfileField(String value) {
        this.value = value;
    }

    /**
     * Does a linear, case-sensitive search on the value. "re-password" gives RE_PASSWORD, while
     * "RE_PASSWORD" or null gives null.
     */
    public static ProfileField fromValue(String value) {
        ProfileField[] fields = values();
        int length = fields.length;
        int i = 0;

        ProfileField result;
        while(true) {
            if(i >= length) {
                result = null;
                break;
            }

            ProfileField field = fields[i];
            if(field.value.equals(value)) {
                result = field;
                break;
            }

            ++i;
        }

        return result;
    }

    public final String toString() {
        return this.value;
    }
}
