package com.ralnonia.baselibrary.frame.net.request;

/**
 * The common part of every server answer; each bean adds its own data. A request counts as
 * accepted when code or status_code is 200 (see NetClient).
 */
public class NetResult {
    public int code;
    /**
     * The field names match the server's snake_case keys, which a JSON converter matches by name.
     */
    public int status_code;
    public String status;
    public String msg;
}
