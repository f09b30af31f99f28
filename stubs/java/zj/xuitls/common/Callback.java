/*
 * Replacement of zj.xuitls (the ZJ SDK's http and image helpers, not served), with only the
 * members the SDK calls; the work is handed on to served packages (http: OkHttp, images: Glide).
 */
package zj.xuitls.common;

/** The answers to a request or an image load. */
public interface Callback {
    interface CommonCallback<ResultType> extends Callback {
        void onSuccess(ResultType result);

        void onError(Throwable error, boolean isOnCallback);

        void onCancelled(CancelledException cancelled);

        void onFinished();
    }

    class CancelledException extends RuntimeException {
        public CancelledException(String message) {
            super(message);
        }
    }
}
