/*
 * Replacement of com.azhon.appupdate (not served): downloads the new version's APK and hands it
 * to the installer, with only the members this project calls.
 */
package com.azhon.appupdate.manager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.listener.OnDownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the APK on a thread of its own into the app's external files (or files) folder,
 * telling the configuration's listener on the main thread, then opens the installer.
 */
public class DownloadManager {
    private static DownloadManager instance;
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String apkName = "update.apk";
    private String apkUrl;
    private boolean showNewerToast;
    private UpdateConfiguration configuration = new UpdateConfiguration();

    private DownloadManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized DownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager(context);
        }
        return instance;
    }

    public DownloadManager setApkName(String apkName) {
        this.apkName = apkName;
        return this;
    }

    public DownloadManager setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    /** The installer shows the app's own icon here. */
    public DownloadManager setSmallIcon(int icon) {
        // The icon argument is ignored here; in the library it is the small icon of the download
        // notification.
        return this;
    }

    public DownloadManager setShowNewerToast(boolean show) {
        showNewerToast = show;
        return this;
    }

    public DownloadManager setConfiguration(UpdateConfiguration configuration) {
        this.configuration = configuration;
        return this;
    }

    public void download() {
        final OnDownloadListener listener = configuration.getOnDownloadListener();
        if (apkUrl == null || apkUrl.isEmpty()) {
            if (showNewerToast) {
                Toast.makeText(context, "当前已是最新版本", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        File dir = context.getExternalFilesDir(null) != null ? context.getExternalFilesDir(null) : context.getFilesDir();
        final File apk = new File(dir, apkName);
        final boolean install = configuration.isJumpInstallPage();
        post(() -> {
            if (listener != null) {
                listener.start();
            }
        });
        new Thread(() -> {
            try (Response response = new OkHttpClient().newCall(new Request.Builder().url(apkUrl).build()).execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    throw new IllegalStateException("download failed: HTTP " + response.code());
                }
                final int max = (int) response.body().contentLength();
                int done = 0;
                byte[] buffer = new byte[8192];
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(apk)) {
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        done += n;
                        final int progress = done;
                        post(() -> {
                            if (listener != null) {
                                listener.downloading(max > 0 ? max : progress, progress);
                            }
                        });
                    }
                }
                post(() -> {
                    if (listener != null) {
                        listener.done(apk);
                    }
                    if (install) {
                        Intent intent = new Intent(Intent.ACTION_VIEW)
                                .setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive")
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                });
            } catch (final Exception e) {
                post(() -> {
                    if (listener != null) {
                        listener.error(e);
                    }
                });
            }
        }).start();
    }

    private void post(Runnable runnable) {
        handler.post(runnable);
    }
}
