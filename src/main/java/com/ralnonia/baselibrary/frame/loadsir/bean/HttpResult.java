/*
 * Generic holder that pairs a result code string with a payload of any type.
 */
package com.ralnonia.baselibrary.frame.loadsir.bean;

public class HttpResult<T> {
    public String resultCode;
    public T      data;

    public HttpResult(String resultCode, T data) {
        this.resultCode = resultCode;
        this.data = data;
    }
}
