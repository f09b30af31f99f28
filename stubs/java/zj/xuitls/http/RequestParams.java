/*
 * Replacement of zj.xuitls (the ZJ SDK's http and image helpers, not served), with only the
 * members the SDK calls; the work is handed on to served packages (http: OkHttp, images: Glide).
 */
package zj.xuitls.http;

import okhttp3.HttpUrl;

/** A request's url with its query parameters. */
public class RequestParams {
    private final HttpUrl.Builder url;

    public RequestParams(String url) {
        this.url = HttpUrl.parse(url).newBuilder();
    }

    public void addQueryStringParameter(String name, Object value) {
        url.addQueryParameter(name, value == null ? "" : String.valueOf(value));
    }

    public HttpUrl getUrl() {
        return url.build();
    }

    @Override
    public String toString() {
        return getUrl().toString();
    }
}
