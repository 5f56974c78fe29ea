/*
 * Immutable value built from one JSON object of an API error. Each field is read once in the
 * constructor with the lenient opt getters, so a missing or mistyped entry never throws and a
 * default is used instead. Callers read it only through the four one-letter accessors.
 */
package app.error;

import org.json.JSONObject;

/**
 * One entry of the parameterErrors of an API error: what is wrong (code), with which form field
 * (field), the limit it broke (value, e.g. a minimum length; 0 when the server gives none) and the
 * server's text for it (message). The members keep the short names their callers use: a() is the
 * code, b() the text, c() the field, d() the value.
 */
public final class FieldError {

    /**
     * All four fields are final and set only in the constructor, so an instance never changes
     * after parsing.
     */
    private final ErrorCode code;
    private final String message;
    private final String field;
    private final int value;

    /**
     * A missing code is Unknown, a missing field an empty string.
     */
    public FieldError(JSONObject jsonObject) {
        this.code = ErrorCode.fromCode(jsonObject.optInt("code"));
        this.message = jsonObject.optString("message");
        this.field = jsonObject.optString("field");
        this.value = jsonObject.optInt("value");
    }

    /**
     * The error code.
     */
    public final ErrorCode a() {
        return this.code;
    }

    /**
     * The server's text for this error, empty when it gives none.
     */
    public final String b() {
        return this.message;
    }

    /**
     * The name of the form field.
     */
    public final String c() {
        return this.field;
    }

    /**
     * The limit the value broke, passed to the code's message.
     */
    public final int d() {
        return this.value;
    }

    @Override
    public final String toString() {
        // The server's message is left out of this text; only the code, field and value are shown.
        return "FieldError{code=" + this.code + ", field='" + this.field + '\'' + ", value=" + this.value + '}';
    }
}
