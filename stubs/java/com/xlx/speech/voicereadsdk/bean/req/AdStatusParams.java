/*
 * Stand-in for the voice ad SDK com.xlx.speech (an ad service that cannot be had here): only the members the
 * project calls so far; the issue of its adapters grows it.
 */
package com.xlx.speech.voicereadsdk.bean.req;

/** A status report about one ad; appVersion is the SDK's version. */
public class AdStatusParams {
    public final String appVersion = "stand-in";

    public AdStatusParams(String a, String b, String c, String d, String e, int f, int g, int h, String i, String j, String k) {
    }
}
