/* Stand-in for the app's REST backend (not served): a refusal, answered as envelope code + Chinese message. */
package com.dorrerio.agate.server;

public class ApiError extends RuntimeException {
    public final int code;

    public ApiError(int code, String msg) {
        super(msg);
        this.code = code;
    }

    /** A refusal the user reads (code 2000). */
    public ApiError(String msg) {
        this(2000, msg);
    }
}
