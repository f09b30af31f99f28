/*
 * Checks that ExceptionEngine.convertException maps each kind of failure to its ApiException code
 * under Robolectric. The cases are an HTTP error, a server error that carries its own code, two
 * kinds of JSON parse error, a refused connection, a timeout and anything else, with the message
 * and the kept throwable checked where they matter.
 */
package com.ralnonia.baselibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.google.gson.JsonParseException;
import com.ralnonia.baselibrary.frame.net.exception.ApiException;
import com.ralnonia.baselibrary.frame.net.exception.ExceptionEngine;
import com.ralnonia.baselibrary.frame.net.exception.ServerException;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class ExceptionEngineTest {

    @Test
    public void eachFailureGetsItsCode() {
        // Response.error with status 502 and an empty plain-text body gives an HttpException. The
        // engine is expected to put that status into the message, giving 网络错误502, and to keep the
        // original exception.
        HttpException http = new HttpException(Response.error(502, ResponseBody.create(MediaType.parse("text/plain"), "")));
        ApiException e = ExceptionEngine.convertException(http);
        assertEquals(ApiException.HTTP_ERROR, e.code);
        assertEquals("网络错误502", e.msg);
        assertSame(http, e.throwable);

        // The server error's code string 90002 is expected to map to SERVER_TOKEN_EXPIRE, and its
        // message is passed through unchanged.
        e = ExceptionEngine.convertException(new ServerException("90002", "token expired"));
        assertEquals(ApiException.SERVER_TOKEN_EXPIRE, e.code);
        assertEquals("token expired", e.msg);

        assertEquals(ApiException.PARSE_ERROR, ExceptionEngine.convertException(new JsonParseException("x")).code);
        assertEquals(ApiException.PARSE_ERROR, ExceptionEngine.convertException(new JSONException("x")).code);
        assertEquals(ApiException.CONNECT_ERROR, ExceptionEngine.convertException(new ConnectException()).code);
        assertEquals(ApiException.TIMEOUT_ERROR, ExceptionEngine.convertException(new SocketTimeoutException()).code);
        // An exception of none of the listed kinds falls back to UNKNOWN_ERROR.
        assertEquals(ApiException.UNKNOWN_ERROR, ExceptionEngine.convertException(new IllegalStateException()).code);
    }
}
