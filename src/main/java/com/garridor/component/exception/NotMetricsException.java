/*
 * Unchecked exception that carries an int code next to the usual message and cause, so a caller
 * can read a numeric code through getCode; the setter lets the code be changed after construction.
 */
package com.garridor.component.exception;

public class NotMetricsException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public NotMetricsException(int code) {
        this.code = code;
    }
    /**
     * Only this constructor leaves code at the int default of 0.
     */
    public NotMetricsException(String message) {
        super(message);
    }

    public NotMetricsException(int code, String message) {
        super(message);
        this.code = code;

    }

    public NotMetricsException(String message, Throwable cause, int code) {
        super(message, cause);
        this.code = code;
    }

    public NotMetricsException(Throwable cause, int code) {
        super(cause);
        this.code = code;
    }

}
