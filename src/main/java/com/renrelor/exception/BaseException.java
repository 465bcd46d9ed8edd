package com.renrelor.exception;

/**
 * Error of a request: a code and a message that is never null.
 */
public class BaseException extends Exception {

    private final int code;

    public BaseException(int code, String message) {
        // A null message becomes "error <code>", so getMessage never returns null.
        super(message != null ? message : "error " + code);
        this.code = code;
    }

    public BaseException(Throwable cause) {
        // Code -1 marks a wrapped cause rather than a status; cause must not be null.
        super(cause.getMessage() != null ? cause.getMessage() : cause.toString(), cause);
        this.code = -1;
    }

    public int getCode() {
        return code;
    }
}
