/*
 * Parses a JSON error body into an error code, message, id and an optional array of per-field
 * errors, all fixed at construction and exposed through getters. The numeric code goes through
 * ErrorCode.fromCode.
 */
package app.error;


import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JalmevelError {

    private String message;
    private String id;
    private ErrorCode errorCode;
    private FieldError[] parameterErrors;

    public JalmevelError(String jsonString) throws JSONException {
        JSONObject jsonObject = new JSONObject(jsonString);
        this.message = jsonObject.optString("message");
        this.id = jsonObject.optString("id");
        // optInt yields 0 when "code" is missing or not numeric, and fromCode maps that to
        // Unknown.
        this.errorCode = ErrorCode.fromCode(jsonObject.optInt("code"));
        JSONArray errorsArray = jsonObject.optJSONArray("parameterErrors");
        // parameterErrors stays null when the response carries none
        if (errorsArray == null || errorsArray.length() == 0) {
            return;
        }
        this.parameterErrors = new FieldError[errorsArray.length()];
        for (int i = 0; i < errorsArray.length(); i++) {
            // Every element must be a JSON object; any other type makes this cast throw
            // ClassCastException.
            this.parameterErrors[i] = new FieldError((JSONObject) errorsArray.get(i));
        }
    }

    public final ErrorCode getErrorCode() {
        return this.errorCode;
    }

    public final String getId() {
        return this.id;
    }

    public final String getMessage() {
        return this.message;
    }

    public final FieldError[] getParameterErrors() {
        return this.parameterErrors;
    }

    @Override
    public final String toString() {
        return "JalmevelError{errorCode=" + this.errorCode + ", message='" + this.message + "', id='" + this.id + "', parameterErrors=" + Arrays.toString(this.parameterErrors) + "}";
    }
}
