package com.calderio.qbzy.https;

/**
 * An error whose message is shown to the user as is.
 */
public class ApiException extends RuntimeException {

    /**
     * Unchecked, so it passes through callbacks without being declared. Keep the message readable
     * by the user.
     */
    public ApiException(String message) {
        super(message);
    }
}
