/*
 * Unchecked exception that carries an integer code next to the usual message and cause;
 * constructors accept different mixes of these, and the code stays mutable afterwards.
 */
package com.garridor.component.exception;

public class NoMetricsException extends RuntimeException{
    private static final long serialVersionUID = 1L;
    /**
     * Stays 0 when built through the message-only constructor, which never assigns it.
     */
    private int code;

    public NoMetricsException(int code) {
        this.code = code;
    }

    public NoMetricsException(String message) {
        super(message);
    }

    public NoMetricsException(int code, String message) {
        super(message);
        this.code = code;
    }

    public NoMetricsException(String message, Throwable cause, int code) {
        super(message, cause);
        this.code = code;
    }

    public NoMetricsException(Throwable cause, int code) {
        super(cause);
        this.code = code;
    }

    public int getCode() {
        return this.code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
