package com.ralnonia.baselibrary.frame.net.exception;

/**
 * An answer the server gave but the app refuses, with the server's code and message.
 */
public class ServerException extends RuntimeException {
    public String code;
    public String msg;

    public ServerException(String code, String msg) {
        // msg is also the exception message, so getMessage gives the server's text.
        super(msg);
        this.code = code;
        this.msg = msg;
    }
}
