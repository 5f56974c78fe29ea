package app.error;

import org.json.JSONObject;

/**
 * One entry of the parameterErrors of an API error: what is wrong (code), with which form field
 * (field), and the limit it broke (value, e.g. a minimum length; 0 when the server gives none).
 * The members keep the short names their callers use: a() is the code, c() the field, d() the
 * value.
 */
public final class FieldError {

    private final ErrorCode code;
    private final String field;
    private final int value;

    /**
     * A missing code is Unknown, a missing field an empty string.
     */
    public FieldError(JSONObject jsonObject) {
        this.code = ErrorCode.fromCode(jsonObject.optInt("code"));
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
        return "FieldError{code=" + this.code + ", field='" + this.field + '\'' + ", value=" + this.value + '}';
    }
}
