/*
 * Stand-in for the Amazon Mobile Ads SDK class AdError, which no registry serves: only the members this project calls.
 */
package com.amazon.device.ads;

public final class AdError {
    /** The kinds of failure, in the SDK's order. */
    public enum ErrorCode {
        NETWORK_ERROR, NETWORK_TIMEOUT, NO_FILL, INTERNAL_ERROR, REQUEST_ERROR
    }

    private final ErrorCode code;
    private final String message;

    public AdError(ErrorCode code, String message) {
        this.code = code;
        this.message = message;
    }

    public ErrorCode getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
