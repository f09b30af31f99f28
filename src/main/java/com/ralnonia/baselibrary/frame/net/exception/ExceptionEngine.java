/*
 * Maps any throwable from a request into an ApiException so callers handle one type. HTTP errors,
 * server result errors, parse errors, connection failures and timeouts each get their own code and
 * message, and anything else becomes UNKNOWN_ERROR.
 */
package com.ralnonia.baselibrary.frame.net.exception;

import android.net.ParseException;
import android.util.Log;

import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import org.json.JSONException;

import retrofit2.HttpException;

public class ExceptionEngine {

    /**
     * Branches are checked in order with instanceof, so the first matching type decides the
     * result. For example, an HttpException with status 404 becomes HTTP_ERROR with 404 appended
     * to its message, and a ServerException keeps its own code and msg.
     */
    public static ApiException convertException(Throwable e) {
        ApiException ex;
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            // The status description from HttpCode.CODE_DESC_MAP goes only to the debug log and
            // does not affect the returned exception.
            Log.d("ExceptionEngine","httpCodeDesc："+ HttpCode.CODE_DESC_MAP.get(httpException.code()));
            ex = new ApiException(e, ApiException.HTTP_ERROR, "网络错误" + httpException.code());
            return ex;
        } else if (e instanceof ServerException) {
            //服务器返回的resultcode不为0
            ServerException resultException = (ServerException) e;
            // Uses the server's own code and message instead of a local constant.
            ex = new ApiException(resultException, resultException.code, resultException.msg);
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            // ParseException here is android.net.ParseException, from the import, not
            // java.text.ParseException.
            ex = new ApiException(e, ApiException.PARSE_ERROR, "解析错误");   //均视为解析错误
        } else if (e instanceof ConnectException) {
            ex = new ApiException(e, ApiException.CONNECT_ERROR, "网络错误,连接失败");
        } else if (e instanceof SocketTimeoutException){
            ex = new ApiException(e, ApiException.TIMEOUT_ERROR, "网络错误,连接超时");
        } else {
            ex = new ApiException(e, ApiException.UNKNOWN_ERROR, "未知错误");      //未知错误
        }
        return ex;
    }

}
