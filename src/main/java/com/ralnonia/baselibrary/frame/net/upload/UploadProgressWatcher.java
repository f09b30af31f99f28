package com.ralnonia.baselibrary.frame.net.upload;

/**
 * What a screen hears of an upload, told apart by the request code it was started with.
 */
public interface UploadProgressWatcher<T> {
    /**
     * Of these callbacks, only onProgress is known to arrive on the main thread, where
     * UploadFileRequestBody posts it.
     */
    void onNoNetwork(int requestCode);

    void onUploadStart(int requestCode);

    /** progress is the percentage written so far, of total bytes. */
    void onProgress(int requestCode, int progress, long total);

    void onUploadSuccess(int requestCode, T result);

    void onUploadFail(int requestCode, Throwable throwable);

    void onUploadComplete(int requestCode);
}
