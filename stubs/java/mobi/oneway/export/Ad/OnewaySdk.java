/*
 * Stand-in for the Oneway ad SDK mobi.oneway (an ad service that cannot be had here): only the members the
 * project calls so far; the issue of its adapters grows it.
 */
package mobi.oneway.export.Ad;

public final class OnewaySdk {
    private OnewaySdk() {
    }

    public static String getVersion() {
        return "stand-in";
    }
}
