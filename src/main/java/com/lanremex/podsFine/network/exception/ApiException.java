package com.lanremex.podsFine.network.exception;

/**
 * The only error type that NetWorkManager.toSubscribe passes on. code is the envelope's "code"
 * for a refused request, or "1002" when the server could not be reached or its reply not read.
 */
public class ApiException extends RuntimeException {

    public static final String NET_ERROR = "1002";

    private final String code;
    private final String displayMessage;

    public ApiException(String code, String displayMessage) {
        super(code + ": " + displayMessage);
        this.code = code;
        this.displayMessage = displayMessage;
    }

    public ApiException(Throwable cause) {
        super(cause);
        this.code = NET_ERROR;
        this.displayMessage = String.valueOf(cause.getMessage());
    }

    public String getCode() {
        return code;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }
}
