/*
 * Maps standard HTTP status codes to short Chinese descriptions, so numeric response statuses can
 * be turned into readable text. Integer constants name each code. A static initializer fills one
 * shared HashMap from those constants when the class is first initialized, so the map is complete
 * before any caller reads it. A lookup is a plain get on the map, and codes not listed, such as
 * 418 or 599, yield null.
 */
package com.ralnonia.baselibrary.frame.net.exception;

import java.util.HashMap;

/**
 * A summary of the status codes defined for HTTP, with a description for each one.
 * <p>
 * 1xx: Informational - Communicates transfer protocol-level information.
 * <p>
 * 2xx: Success - Indicates that the client's request was accepted successfully.
 * <p>
 * 3xx: Redirection - Indicates that the client must take some additional action in order to complete their request.
 * <p>
 * 4xx: Client Error - This category of error status codes points the finger at clients.
 * <p>
 * 5xx: Server Error - The server takes responsibility for these error status codes.
 */

public final class HttpCode {

    /**
     * Keyed by the int status (autoboxed to Integer), with the description as the value. It holds
     * 41 entries, one for each constant declared below. For example, get(404) returns the
     * not-found text while get(999) returns null, so callers that want a fallback must handle
     * null.
     */
    public static final HashMap<Integer, String> CODE_DESC_MAP = new HashMap<>();

    static {
        // These constants are read here before their declarations appear. That compiles because
        // each name is qualified and each is a compile-time constant whose literal is inlined, so
        // the keys are 100 and 101 rather than default zeros. If a literal initializer were
        // replaced by a computed value, it would still be 0 when this block runs.
        CODE_DESC_MAP.put(HttpCode.CONTINUE, "继续。客户端应继续其请求");
        CODE_DESC_MAP.put(HttpCode.SWITCHING_PROTOCOLS, "切换协议。服务器根据客户端的请求切换协议。只能切换到更高级的协议，例如，切换到HTTP的新版本协议");

        // Success codes 200 through 206. Every 2xx constant has an entry, so any of these statuses
        // resolves to text.
        CODE_DESC_MAP.put(HttpCode.OK, "请求成功。一般用于GET与POST请求");
        CODE_DESC_MAP.put(HttpCode.CREATED, "已创建。成功请求并创建了新的资源");
        CODE_DESC_MAP.put(HttpCode.ACCEPTED, "已接受。已经接受请求，但未处理完成");
        CODE_DESC_MAP.put(HttpCode.NON_AUTHORITATIVE_INFORMATION, "非授权信息。请求成功。但返回的meta信息不在原始的服务器，而是一个副本");
        CODE_DESC_MAP.put(HttpCode.NO_CONTENT, "无内容。服务器成功处理，但未返回内容。在未更新网页的情况下，可确保浏览器继续显示当前文档");
        CODE_DESC_MAP.put(HttpCode.RESET_CONTENT, "重置内容。服务器处理成功，用户终端（例如：浏览器）应重置文档视图。可通过此返回码清除浏览器的表单域");
        CODE_DESC_MAP.put(HttpCode.PARTIAL_CONTENT, "部分内容。服务器成功处理了部分GET请求");


        // Redirection codes 300 through 307. The texts for 302, 303 and 307 describe themselves by
        // comparison with 301 or 302, so editing one of those descriptions may call for matching
        // edits to the others.
        CODE_DESC_MAP.put(HttpCode.MULTIPLE_CHOICES, "多种选择。请求的资源可包括多个位置，相应可返回一个资源特征与地址的列表用于用户终端（例如：浏览器）选择");
        CODE_DESC_MAP.put(HttpCode.MOVED_PERMANENTLY, "永久移动。请求的资源已被永久的移动到新URI，返回信息会包括新的URI，浏览器会自动定向到新URI。今后任何新的请求都应使用新的URI代替");
        CODE_DESC_MAP.put(HttpCode.FOUND, "临时移动。与301类似。但资源只是临时被移动。客户端应继续使用原有URI");
        CODE_DESC_MAP.put(HttpCode.SEE_OTHER, "查看其它地址。与301类似。使用GET和POST请求查看");
        CODE_DESC_MAP.put(HttpCode.NOT_MODIFIED, "未修改。所请求的资源未修改，服务器返回此状态码时，不会返回任何资源。客户端通常会缓存访问过的资源，通过提供一个头信息指出客户端希望只返回在指定日期之后修改的资源");
        CODE_DESC_MAP.put(HttpCode.USE_PROXY, "使用代理。所请求的资源必须通过代理访问");
        // 306 has no meaning of its own; its text says only that the code is obsolete.
        CODE_DESC_MAP.put(HttpCode.UNUSED, "已经被废弃的HTTP状态码");
        CODE_DESC_MAP.put(HttpCode.TEMPORARY_REDIRECT, "临时重定向。与302类似。使用GET请求重定向");


        // Client errors 400 through 417, a contiguous run with no gaps. Any 4xx code above 417 is
        // absent and returns null.
        CODE_DESC_MAP.put(HttpCode.BAD_REQUEST, "客户端请求的语法错误，服务器无法理解");
        CODE_DESC_MAP.put(HttpCode.UNAUTHORIZED, "请求要求用户的身份认证");
        // 402 is described only as reserved for future use.
        CODE_DESC_MAP.put(HttpCode.PAYMENT_REQUIRED, "保留，将来使用");
        CODE_DESC_MAP.put(HttpCode.FORBIDDEN, "服务器理解请求客户端的请求，但是拒绝执行此请求");
        CODE_DESC_MAP.put(HttpCode.NOT_FOUND, "服务器无法根据客户端的请求找到资源（网页）。通过此代码，网站设计人员可设置\"您所请求的资源无法找到\"的个性页面");
        CODE_DESC_MAP.put(HttpCode.METHOD_NOT_ALLOWED, "客户端请求中的方法被禁止");
        CODE_DESC_MAP.put(HttpCode.NOT_ACCEPTABLE, "服务器无法根据客户端请求的内容特性完成请求");
        CODE_DESC_MAP.put(HttpCode.PROXY_AUTHENTICATION_REQUIRED, "请求要求代理的身份认证，与401类似，但请求者应当使用代理进行授权");
        CODE_DESC_MAP.put(HttpCode.REQUEST_TIME_OUT, "服务器等待客户端发送的请求时间过长，超时");
        CODE_DESC_MAP.put(HttpCode.CONFLICT, "服务器完成客户端的 PUT 请求时可能返回此代码，服务器处理请求时发生了冲突");
        CODE_DESC_MAP.put(HttpCode.GONE, "客户端请求的资源已经不存在。410不同于404，如果资源以前有现在被永久删除了可使用410代码，网站设计人员可通过301代码指定资源的新位置");
        CODE_DESC_MAP.put(HttpCode.LENGTH_REQUIRED, "服务器无法处理客户端发送的不带Content-Length的请求信息");
        CODE_DESC_MAP.put(HttpCode.PRECONDITION_FAILED, "客户端请求信息的先决条件错误");
        CODE_DESC_MAP.put(HttpCode.REQUEST_ENTITY_TOO_LARGE, "由于请求的实体过大，服务器无法处理，因此拒绝请求。为防止客户端的连续请求，服务器可能会关闭连接。如果只是服务器暂时无法处理，则会包含一个Retry-After的响应信息");
        CODE_DESC_MAP.put(HttpCode.REQUEST_URI_TOO_LARGE, "请求的URI过长（URI通常为网址），服务器无法处理");
        CODE_DESC_MAP.put(HttpCode.UNSUPPORTED_MEDIA_TYPE, "服务器无法处理请求附带的媒体格式");
        CODE_DESC_MAP.put(HttpCode.REQUESTED_RANGE_NOT_SATISFIABLE, "客户端请求的范围无效");
        CODE_DESC_MAP.put(HttpCode.EXPECTATION_FAILED, "服务器无法满足Expect的请求头信息");


        // Server errors 500 through 505. A HashMap keeps one value per key, so a later put with
        // the same key would replace the text.
        CODE_DESC_MAP.put(HttpCode.INTERNAL_SERVER_ERROR, "服务器内部错误，无法完成请求");
        CODE_DESC_MAP.put(HttpCode.NOT_IMPLEMENTED, "服务器不支持请求的功能，无法完成请求");
        CODE_DESC_MAP.put(HttpCode.BAD_GATEWAY, "作为网关或者代理工作的服务器尝试执行请求时，从远程服务器接收到了一个无效的响应");
        CODE_DESC_MAP.put(HttpCode.SERVICE_UNAVAILABLE, "由于超载或系统维护，服务器暂时的无法处理客户端的请求。延时的长度可包含在服务器的Retry-After头信息中");
        CODE_DESC_MAP.put(HttpCode.GATEWAY_TIME_OUT, "充当网关或代理的服务器，未及时从远端服务器获取请求");
        CODE_DESC_MAP.put(HttpCode.HTTP_VERSION_NOT_SUPPORTED, "服务器不支持请求的HTTP协议的版本，无法完成处理");
    }

    /**
     * Each value equals the numeric HTTP status it names. They can therefore be compared directly
     * with a response's int status.
     */
    public static final int CONTINUE = 100;
    public static final int SWITCHING_PROTOCOLS = 101;
    public static final int OK = 200;
    public static final int CREATED = 201;
    public static final int ACCEPTED = 202;
    public static final int NON_AUTHORITATIVE_INFORMATION = 203;
    public static final int NO_CONTENT = 204;
    public static final int RESET_CONTENT = 205;
    public static final int PARTIAL_CONTENT = 206;
    public static final int MULTIPLE_CHOICES = 300;
    public static final int MOVED_PERMANENTLY = 301;
    public static final int FOUND = 302;
    public static final int SEE_OTHER = 303;
    public static final int NOT_MODIFIED = 304;
    public static final int USE_PROXY = 305;
    public static final int UNUSED = 306;
    public static final int TEMPORARY_REDIRECT = 307;
    public static final int BAD_REQUEST = 400;
    public static final int UNAUTHORIZED = 401;
    public static final int PAYMENT_REQUIRED = 402;
    public static final int FORBIDDEN = 403;
    public static final int NOT_FOUND = 404;
    public static final int METHOD_NOT_ALLOWED = 405;
    public static final int NOT_ACCEPTABLE = 406;
    public static final int PROXY_AUTHENTICATION_REQUIRED = 407;
    public static final int REQUEST_TIME_OUT = 408;
    public static final int CONFLICT = 409;
    public static final int GONE = 410;
    public static final int LENGTH_REQUIRED = 411;
    public static final int PRECONDITION_FAILED = 412;
    public static final int REQUEST_ENTITY_TOO_LARGE = 413;
    public static final int REQUEST_URI_TOO_LARGE = 414;
    public static final int UNSUPPORTED_MEDIA_TYPE = 415;
    public static final int REQUESTED_RANGE_NOT_SATISFIABLE = 416;
    public static final int EXPECTATION_FAILED = 417;
    public static final int INTERNAL_SERVER_ERROR = 500;
    public static final int NOT_IMPLEMENTED = 501;
    public static final int BAD_GATEWAY = 502;
    public static final int SERVICE_UNAVAILABLE = 503;
    public static final int GATEWAY_TIME_OUT = 504;
    public static final int HTTP_VERSION_NOT_SUPPORTED = 505;


}
