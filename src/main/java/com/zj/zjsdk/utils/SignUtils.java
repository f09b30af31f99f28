/*
 * Helpers for building request signatures: joining strings, sorting and serializing parameter
 * maps, and hashing to lowercase hex with MD5 or SHA-256. The hash methods encode their input as
 * UTF-8 and return "" on any failure, while buildSignString returns null on failure.
 */
package com.zj.zjsdk.utils;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class SignUtils {
    public static String joinStrings(CharSequence delimiter, Iterable<? extends CharSequence> elements) {
       // On API 26 and later, String.join does the work. Earlier releases append the delimiter
       // after every element and then cut the last one off, e.g. ["a","b"] with "," builds "a,b,"
       // and returns "a,b".
       if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            return String.join(delimiter, elements);
       else {
           StringBuilder sb = new StringBuilder();
           for (CharSequence ch : elements) {
               sb.append(ch);
               sb.append(delimiter);
           }
           // drop the trailing delimiter
           if (sb.length() > 0) {
               sb.setLength(sb.length() - delimiter.length());
           }
           return sb.toString();
        }
    }


    public static String nullToEmpty(String message) {
        return message !=null ? message: "";
    }

    public static String md5(String message) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(message.getBytes("UTF-8"));
            byte[] digest = md.digest();
            StringBuffer sb = new StringBuffer();
            // 字节数组转换 为 十六进制 数
            for (byte b : digest) {
                // Masking with 0xff turns a signed byte such as -1 into 255, printed as "ff", and
                // %02x pads each byte, so a successful result is 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }


    /**
     * 格式化Map 整理排序
     * format the Map
     */
    public static String buildSignString(Map<String, String> input_params,boolean is_urlencode,boolean is_lowercase) {
        try {
            // Entries are sorted by key with String.compareTo before empty ones are filtered out.
            // A null key therefore throws during sorting and the method returns null; a null map
            // does the same.
            List<Map.Entry<String, String>> infoIds = new ArrayList<Map.Entry<String, String>>(
                    input_params.entrySet());
            // 对所有传入参数按照字段名的 ASCII 码从小到大排序（字典序）
            Collections.sort(infoIds,
                    new Comparator<Map.Entry<String, String>>() {
                        @Override
                        public int compare(Map.Entry<String, String> o1, Map.Entry<String, String> o2) {
                            return (o1.getKey()).toString().compareTo(o2.getKey());
                        }
                    });
            // 构造URL 键值对的格式
            StringBuilder buf = new StringBuilder();
            for (Map.Entry<String, String> item : infoIds) {
                // Entries whose key or value is null or empty are skipped entirely, so they never
                // appear as "key=" in the output.
                if(!TextUtils.isEmpty(item.getKey())&&!TextUtils.isEmpty(item.getValue())){
                    String key = item.getKey();
                    String val = item.getValue();
                    // URLEncoder uses form encoding, so a space becomes "+" rather than "%20".
                    if(is_urlencode) {
                        if (TextUtils.isEmpty(val))
                            val = "";
                        else
                            val = URLEncoder.encode(val, "utf-8");
                    }
                    if (is_lowercase) {
                        // toLowerCase uses the default locale, and only keys are lowercased;
                        // values are left as they are.
                        key = key.toLowerCase();
                        buf.append(key+"="+val);
                    } else {
                        buf.append(key + "=" + val);
                    }
                    buf.append("&");
                }
            }
            String buff = buf.toString();
            if (!buff.isEmpty()) {
                // Removes the final "&". Example with encoding on: {b=2, a="x y", c=""} gives
                // "a=x+y&b=2".
                buff = buff.substring(0, buff.length() - 1);
            }
            return buff;
        } catch (Exception e) {
            Log.d("test", "sign.formatmap.e=" + e.toString());
            return null;
        }
    }
    // sha256，得到的hash的长度是256位，即32个字节, 通常用16进制表示即64个16进制数字
    public static String sha256(String input) {
        // Hashes the UTF-8 bytes like md5 but hex-encodes them with toHex; both catch blocks fall
        // through to return "".
        try {
            MessageDigest digest = MessageDigest
                    .getInstance("SHA-256");
            digest.update(input.getBytes("UTF-8"));
            return toHex(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private static String toHex(byte[] buf) {
        StringBuffer strbuf = new StringBuffer();
        for (int i = 0; i < buf.length; i++) {
            // The 0xff mask maps negative bytes into 0..255, and single hex digits get a leading
            // zero, e.g. 10 becomes "0a".
            int value = (int) buf[i] & 0xff;
            String temp = Integer.toHexString(value);
            if (temp.length() == 1) {
                strbuf.append("0");
            }
            strbuf.append(temp);
        }
        return strbuf.toString();
    }
}
