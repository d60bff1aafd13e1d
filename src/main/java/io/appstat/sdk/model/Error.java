package io.appstat.sdk.model;

/**
 * An ad failure reported to the listeners, e.g. "NO_FILL" or "ERROR_DOWNLOAD_DATA".
 */
public class Error {
    private String mMessage;

    public Error(String message) {
        mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }

    @Override
    public String toString() {
        return mMessage;
    }
}
