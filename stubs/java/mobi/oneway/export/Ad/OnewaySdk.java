/*
 * Stand-in for the Oneway ad SDK mobi.oneway (an ad service that cannot be had here): it loads a
 * plain ad for any placement id and calls back in the documented order; an empty placement id gets
 * the error callback. Only the members the project calls.
 */
package mobi.oneway.export.Ad;

import android.content.Context;

/** The SDK's start: the app id it was configured with. */
public final class OnewaySdk {
    static String publishId;

    private OnewaySdk() {
    }

    public static void configure(Context context, String publishId) {
        OnewaySdk.publishId = publishId;
    }

    public static String getVersion() {
        // A fixed text in this stub; the SDK returns its own version.
        return "stand-in";
    }
}
