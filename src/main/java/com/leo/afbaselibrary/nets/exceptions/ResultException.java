package com.leo.afbaselibrary.nets.exceptions;

/**
 * A failure result: a server answer with a non-zero code, or a check failed by the app.
 */
public class ResultException extends RuntimeException {
    private final int code;
    /** The raw JSON of the answer's data, if any. */
    private final String data;

    public ResultException(int code, String msg) {
        this(code, msg, null);
    }

    public ResultException(int code, String msg, String data) {
        super(msg);
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}
