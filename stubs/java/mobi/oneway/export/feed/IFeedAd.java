/*
 * Stand-in for the Oneway ad SDK mobi.oneway (an ad service that cannot be had here): it loads a
 * plain ad for any placement id and calls back in the documented order; an empty placement id gets
 * the error callback. Only the members the project calls.
 */
package mobi.oneway.export.feed;

import android.view.ViewGroup;

import mobi.oneway.export.AdListener.feed.OWFeedAdEventListener;

import java.util.List;

/** One feed ad's material; the app lays it out in a view that handleAdEvent watches. */
public interface IFeedAd {
    String getTitle();

    String getIconImage();

    List<String> getImages();

    void handleAdEvent(ViewGroup adView, OWFeedAdEventListener listener);
}
