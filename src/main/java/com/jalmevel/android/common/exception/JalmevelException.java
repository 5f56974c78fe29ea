package com.jalmevel.android.common.exception;

import util.CollectionUtils;

import com.google.android.gms.internal.measurement.c_2;

import org.json.JSONException;

import error.ErrorResponse;
import error.ErrorType;

/**
 * Error carrying the HTTP status and, when the body parses, a structured error response.
 */
public class JalmevelException extends Exception {

    /**
     * Stored as given, so 0 or a nonstandard code passes through.
     */
    private int httpStatus;

    private ErrorResponse response;

    public JalmevelException(String responseContent, int httpStatus) {
        super();
        this.httpStatus = httpStatus;
        // An empty or unparseable body leaves response null; callers then get the Unknown type and
        // the super message.
        if (!CollectionUtils.isEmpty(responseContent)) {
            try {
                this.response = new ErrorResponse(responseContent);
            } catch (JSONException jsonEx) {
                jsonEx.printStackTrace();
            }
        }
    }

    public final int getHttpStatus() {
        return this.httpStatus;
    }

    public final ErrorType getErrorType() {
        if (this.response == null) {
            return ErrorType.Unknown;
        }
        return this.response.getType();
    }

    /**
     * Returns the value of the first error whose key matches value's key, or 0 if none matches or
     * there are no errors.
     */
    public final int getErrorValue(c_2 value) {
        if (this.response != null && this.response.getErrors() != null) {
            for (final c_2 errorValue : this.response.getErrors()) {
                if (errorValue.c().equals(value.c())) {
                    return errorValue.a().g(errorValue.d());
                }
            }
        }
        return 0;
    }

    /**
     * Null when there is no parsed response.
     */
    public final c_2[] getErrors() {
        return this.response != null ? this.response.getErrors() : null;
    }

    @Override
    public final String getMessage() {
        // With no response and no message passed to super, this returns null.
        if (this.response == null) {
            final String message = super.getMessage();
            return message;
        }
        // Priority order: the type alone, then the first error's text, then the message with an
        // error ID appended when present.
        final boolean noDefaultError = CollectionUtils.isEmpty(this.response.getMessage()) &&
                (this.response.getErrors() == null || this.response.getErrors().length == 0);
        if (noDefaultError) {
            return "Error: " + this.response.getType();
        }
        if (CollectionUtils.isEmpty(this.response.getMessage()) &&
                (this.response.getErrors() != null && this.response.getErrors().length != 0)) {
            return this.response.getErrors()[0].b();
        }
        if (CollectionUtils.isEmpty(this.response.getErrorId())) {
            return this.response.getMessage();
        }
        return this.response.getMessage() + ", Error ID: " + this.response.getErrorId();
    }

    @Override
    public final String toString() {
        return "JalmevelCustomerException{" +
                "httpStatus=" + this.httpStatus +
                ", error=" + this.response +
                '}';
    }
}
