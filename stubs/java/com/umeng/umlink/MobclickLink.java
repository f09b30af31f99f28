/*
 * Stand-in for the install-link SDK com.umeng.umlink (not served; its service cannot be had
 * here): it reads the parameters of the link that opened the app, with only the members the app
 * calls.
 */
package com.umeng.umlink;

import android.content.Context;
import android.net.Uri;

import java.util.HashMap;

public final class MobclickLink {
    private MobclickLink() {
    }

    /** Answers onLink with the link's path and its query parameters. */
    public static void handleUMLinkURI(Context context, Uri uri, UMLinkListener listener) {
        if (uri == null) {
            listener.onError("no link");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        for (String name : uri.getQueryParameterNames()) {
            params.put(name, uri.getQueryParameter(name));
        }
        listener.onLink(uri.getPath(), params);
    }

    /**
     * The install parameters come from the link service, which is not here: the app counts as
     * installed without a link.
     */
    public static void getInstallParams(Context context, UMLinkListener listener) {
        listener.onInstall(new HashMap<>(), null);
    }
}
