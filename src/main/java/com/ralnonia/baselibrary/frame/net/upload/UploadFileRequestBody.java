/*
 * Streams a file into the HTTP body in 8 KB chunks. After each chunk it works out the whole-number
 * percentage written and posts it to the watcher on the main thread. A value is posted only when
 * it differs from the one before.
 */
package com.ralnonia.baselibrary.frame.net.upload;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * A file's request body that tells its watcher, on the main thread, the percentage written each
 * time it changes.
 */
public class UploadFileRequestBody<T> extends RequestBody {
    private static final int SEGMENT_SIZE = 8 * 1024;
    private final int mRequestCode;
    private final File mFile;
    private final UploadProgressWatcher<T> mWatcher;
    /**
     * Bound to the main looper at construction, so the body can be built on any thread and
     * callbacks still land on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public UploadFileRequestBody(int requestCode, File file, UploadProgressWatcher<T> watcher) {
        mRequestCode = requestCode;
        mFile = file;
        mWatcher = watcher;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse("application/octet-stream");
    }

    @Override
    public long contentLength() {
        // The file's size now; a missing file gives 0.
        return mFile.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        final long total = contentLength();
        byte[] buffer = new byte[SEGMENT_SIZE];
        long written = 0;
        // Local, so a second writeTo, as on a retried request, reports from the start again.
        int lastProgress = -1;
        try (InputStream in = new FileInputStream(mFile)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                sink.write(buffer, 0, read);
                written += read;
                // Long arithmetic avoids overflow. For a 20,000-byte file, chunks of 8,192 give
                // 40, then 81, then 100. An empty file never enters the loop, so it gets no post.
                final int progress = total == 0 ? 100 : (int) (written * 100 / total);
                if (progress != lastProgress && mWatcher != null) {
                    lastProgress = progress;
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // progress is final and captured, so each posted runnable reports the
                            // value from its own chunk.
                            mWatcher.onProgress(mRequestCode, progress, total);
                        }
                    });
                }
            }
        }
    }
}
