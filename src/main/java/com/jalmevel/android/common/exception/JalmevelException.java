/*
 * Exception for an error HTTP response. It keeps the status code and parses a non-empty response
 * body into a JalmevelError. If the body is empty or parsing fails, the parsed error stays null.
 * Every accessor then falls back: getErrorType gives Unknown, getErrorValue gives 0, getErrors
 * gives null, and getMessage gives the base message. When parsed data exists, getMessage picks its
 * text in a fixed order of priority.
 */
package com.jalmevel.android.common.exception;

import app.util.CollectionUtils;

import app.error.FieldError;

import org.json.JSONException;

import app.error.JalmevelError;
import app.error.ErrorCode;

public class JalmevelException extends Exception {

    private int httpStatus;

    private JalmevelError response;

    public JalmevelException(String responseContent, int httpStatus) {
        super();
        this.httpStatus = httpStatus;
        if (!CollectionUtils.isEmpty(responseContent)) {
            try {
                this.response = new JalmevelError(responseContent);
            } catch (JSONException jsonEx) {
                jsonEx.printStackTrace();
            }
        }
    }

    public final int getHttpStatus() {
        return this.httpStatus;
    }

    public final ErrorCode getErrorType() {
        if (this.response == null) {
            return ErrorCode.Unknown;
        }
        return this.response.getErrorCode();
    }

    /**
     * Scans the parameter errors for the first one whose c() equals the argument's c(). It returns
     * that error's message resource id, computed from a() with d(). It returns 0 with no parsed
     * error, no parameter errors or no match, so callers must treat 0 as "no field message".
     */
    public final int getErrorValue(FieldError value) {
        if (this.response != null && this.response.getParameterErrors() != null) {
            for (final FieldError errorValue : this.response.getParameterErrors()) {
                if (errorValue.c().equals(value.c())) {
                    return errorValue.a().getMessageResId(errorValue.d());
                }
            }
        }
        return 0;
    }

    public final FieldError[] getErrors() {
        return this.response != null ? this.response.getParameterErrors() : null;
    }

    @Override
    public final String getMessage() {
        if (this.response == null) {
            // The constructor calls super() with no message, so this returns null.
            final String message = super.getMessage();
            return message;
        }
        // Priority: with no message and no parameter errors, the result is "Error: " plus the
        // code. With no message but some errors, it is the first error's b(). With a message and
        // no id, it is the message alone. Otherwise the id is appended, so message "Bad card" with
        // id "42" gives "Bad card, Error ID: 42".
        final boolean noDefaultError = CollectionUtils.isEmpty(this.response.getMessage()) &&
                (this.response.getParameterErrors() == null || this.response.getParameterErrors().length == 0);
        if (noDefaultError) {
            return "Error: " + this.response.getErrorCode();
        }
        if (CollectionUtils.isEmpty(this.response.getMessage()) &&
                (this.response.getParameterErrors() != null && this.response.getParameterErrors().length != 0)) {
            return this.response.getParameterErrors()[0].b();
        }
        if (CollectionUtils.isEmpty(this.response.getId())) {
            return this.response.getMessage();
        }
        return this.response.getMessage() + ", Error ID: " + this.response.getId();
    }

    @Override
    public final String toString() {
        return "JalmevelCustomerException{" +
                "httpStatus=" + this.httpStatus +
                ", error=" + this.response +
                '}';
    }
}
