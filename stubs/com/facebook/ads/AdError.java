package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network's AdError (not served): why an ad did not load.
 */
public class AdError {

    private final String errorMessage;

    /**
     * This carries only a message; the library's AdError also has an error code.
     */
    AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
