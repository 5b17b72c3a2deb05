package com.leo.afbaselibrary.nets.exceptions;

/**
 * What a callback receives on failure: a code and a message to show to the user.
 */
public class ApiException extends Exception {
    /** Local codes, apart from the server's and the app's own. */
    public static final int UNKNOWN_ERROR = 7000;
    public static final int PARSE_ERROR = 7001;
    public static final int NETWORK_ERROR = 7002;

    private final int code;
    private final String displayMessage;

    public ApiException(Throwable throwable, int code) {
        this(throwable, code, throwable == null ? null : throwable.getMessage());
    }

    public ApiException(Throwable throwable, int code, String displayMessage) {
        super(displayMessage, throwable);
        this.code = code;
        this.displayMessage = displayMessage == null ? "" : displayMessage;
    }

    public int getCode() {
        return code;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }
}
