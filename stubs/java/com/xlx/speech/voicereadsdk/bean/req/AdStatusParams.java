/*
 * Stand-in for the voice ad SDK com.xlx.speech (an ad service that cannot be had here): a
 * read-aloud red-packet ad for any resource id, with a few reads a day, calling back in the
 * documented order; an empty resource id gets the error callback. Only the members the project
 * calls.
 */
package com.xlx.speech.voicereadsdk.bean.req;

/** A status report about one ad; appVersion is the SDK's version. */
public class AdStatusParams {
    public final String appVersion = "stand-in";

    public AdStatusParams(String a, String b, String c, String d, String e, int f, int g, int h, String i, String j, String k) {
    }
}
