package com.vallevan.baselib.http.net.exception;

/**
 * An error raised by the app itself inside a request chain (e.g. a failed upload). BaseObserver
 * hands it to onErrorCustom(CustomException) through CustomThrowable.
 */
public class CustomException extends RuntimeException {
    private int code;

    public CustomException(String message) {
        super(message);
    }

    public CustomException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
