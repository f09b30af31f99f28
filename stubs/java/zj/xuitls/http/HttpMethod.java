/*
 * Replacement of zj.xuitls (the ZJ SDK's http and image helpers, not served), with only the
 * members the SDK calls; the work is handed on to served packages (http: OkHttp, images: Glide).
 */
package zj.xuitls.http;

public enum HttpMethod {
    GET
}
