/*
 * Stand-in for the install-link SDK com.umeng.umlink (not served; its service cannot be had
 * here): it reads the parameters of the link that opened the app, with only the members the app
 * calls.
 */
package com.umeng.umlink;

import android.net.Uri;

import java.util.HashMap;

public interface UMLinkListener {
    /** A link opened the app: its path and query parameters. */
    void onLink(String path, HashMap<String, String> params);

    /** The parameters the app was installed with, and the link it was installed from (null if none). */
    void onInstall(HashMap<String, String> params, Uri uri);

    void onError(String msg);
}
