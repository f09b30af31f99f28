/*
 * Small helpers: copying text to the clipboard with a toast, and RSA-encrypting a string with a
 * Base64-encoded key.
 */
package com.ralnonia.wandeduo.utils;

import android.content.ClipboardManager;
import android.content.Context;
import android.util.Base64;

import com.ralnonia.baselibrary.utils.EncryptUtils;
import com.ralnonia.baselibrary.utils.ToastUtils;

/**
 * 杂项工具类
 */

public final class MixUtils {
    private MixUtils() {
    }

    /**
     * 将内容复制至剪贴板
     */
    public static void copy(Context context, String content) {
        ClipboardManager clip = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clip.setText(content);
        ToastUtils.show(context, "已复制到剪贴板");
    }

    /**
     * The key is Base64-decoded first, then used for 2048-bit RSA with PKCS1 padding; the returned
     * bytes are wrapped into a String with the platform default charset.
     */
    public static String encryptRSA(String string, String key) {
        byte[] bytes = EncryptUtils.encryptRSA2Base64(string.getBytes(),
                Base64.decode(key, Base64.DEFAULT), 2048, "RSA/ECB/PKCS1Padding");
        return new String(bytes);
    }
}
