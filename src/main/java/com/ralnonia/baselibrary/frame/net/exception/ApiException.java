/*
 * Checked exception carrying a string error code, a message and the original throwable. The
 * constants are the codes that callers assign and compare against. ExceptionEngine sets the five
 * network and parse codes from -5000 to -5300, and a server error keeps the code the server sent.
 */
package com.ralnonia.baselibrary.frame.net.exception;

public class ApiException extends Exception {
    public static final String WRITE_INVITE_CODE = "60001";     //邀请码未填写


    public static final String SERVER_TOKEN_EXPIRE = "90002";   // 服务器端Token失效

    public static final String HTTP_ERROR       = "-5000";  // 网络错误
    public static final String TIMEOUT_ERROR    = "-5010";  // 连接超时
    public static final String PARSE_ERROR      = "-5100";  // 解析错误
    public static final String CONNECT_ERROR    = "-5200";  // 连接失败
    public static final String UNKNOWN_ERROR    = "-5300";  // 未知错误
    public static final String ON_LOAD_SUCCESS_EXCEPTION = "-50000";    //成功后在onLoadSuccess()出现了异常
    public static final String NETRESULT_NULL            = "-500";       //返回的内容为null，失败（没获取到）
    public static final String CODE_NULL           = "-510";       //返回的resultcode为null

    public String    code;//错误码
    public String    msg; //code相应的描述信息
    public Throwable throwable;//原始异常

    /**
     * @param throwable 异常
     * @param code      错误码
     * @param msg       描述信息
     */
    public ApiException(Throwable throwable, String code, String msg) {
        // The throwable is passed to super as the cause and is also kept in the public field, so
        // getCause() and throwable refer to the same object.
        super(throwable);
        this.throwable = throwable;
        this.code = code;
        this.msg = msg;
    }
}
