/*
 * Checks each ad kind in the baidu adapter package under Robolectric: banner, interstitial, feed
 * popup and full-screen video, all reporting into one Heard log. setUp initializes the SDK and
 * sets an empty FrameLayout as a fresh Activity's content, for ads that render in place. Popup ads
 * are driven by clicking child views of the latest dialog, and the main looper is idled so queued
 * callbacks reach the log before the expected sequence is asserted.
 */
package com.zj.zjsdk.adapter.baidu;

import static com.ralnonia.wandeduo.ServerReplacement.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ralnonia.wandeduo.ServerReplacement;
import com.zj.zjsdk.Heard;
import com.zj.zjsdk.R;
import com.zj.zjsdk.ad.ZjInterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/** Each Baidu ad kind through its entry, against the Baidu stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BaiduAdsTest {
    private final Heard heard = new Heard();
    private Activity activity;
    private FrameLayout container;

    @Before
    public void setUp() throws Exception {
        ServerReplacement.initZjSdk(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    /**
     * Both the interstitial and the feed tests load through this, so only the position id sets
     * which ad is served.
     */
    private ZjInterstitialAd interstitial(String zjPosId) {
        return new ZjInterstitialAd(activity, zjPosId, heard.interstitial());
    }

    /** The popup's ad: a tap on it is a click; then the popup is closed. */
    private static void tapThenClose(Dialog popup) {
        // Relies on the popup's layout: the content frame's first child is the ad root, whose
        // child 0 takes the click and whose child 1 closes the popup; a different layout breaks
        // these casts and indexes.
        ViewGroup root = (ViewGroup) ((ViewGroup) popup.findViewById(android.R.id.content)).getChildAt(0);
        root.getChildAt(0).performClick();
        root.getChildAt(1).performClick();
    }

    @Test
    public void bannerLoadsOnScreenAndCloses() throws Exception {
        new BaiduBannerAd(activity, "bd_banner_1", heard.banner(), container).loadAD();
        waitFor(() -> heard.contains("show"));
        // The banner view is the container's first child; its child 0 is the clickable ad and its
        // child 1 the close control.
        ViewGroup banner = (ViewGroup) container.getChildAt(0);
        banner.getChildAt(0).performClick();
        banner.getChildAt(1).performClick();
        assertEquals(List.of("loaded", "show", "clicked", "closed"), heard);
    }

    @Test
    public void interstitialsShowOnceThroughZjInterstitialAd() throws Exception {
        // Both positions must behave the same; the position is passed as the assertion message, so
        // a failure names the one that broke.
        for (String position : new String[]{"zj_bd_interstitial", "zj_bd_express_interstitial"}) {
            heard.clear();
            ZjInterstitialAd ad = interstitial(position);
            ad.loadAd();
            waitFor(() -> heard.contains("loaded"));
            ad.showAd();
            // A second showAd on an ad already shown reports error 999002 instead of showing
            // again, which puts it between show and clicked in the log.
            ad.showAd();
            tapThenClose(ShadowDialog.getLatestDialog());
            ShadowLooper.idleMainLooper();
            assertEquals(position, List.of("loaded", "show", "error 999002", "clicked", "closed"), heard);
        }
    }

    @Test
    public void feedAdsShowAsAPopupWithTheirPicture() throws Exception {
        for (String position : new String[]{"zj_bd_feed", "zj_bd_feed_verify"}) {
            heard.clear();
            ZjInterstitialAd ad = interstitial(position);
            ad.loadAd();
            waitFor(() -> heard.contains("loaded"));
            ad.showAd();
            waitFor(() -> heard.contains("show"));
            Dialog popup = ShadowDialog.getLatestDialog();
            // Feed popups are reached by resource id, zj_bd_fl for the ad area and zj_button_close
            // for the close button, not by child index.
            popup.findViewById(R.id.zj_bd_fl).performClick();
            popup.findViewById(R.id.zj_button_close).performClick();
            assertEquals(position, List.of("loaded", "show", "clicked", "closed"), heard);
        }
    }

    @Test
    public void fullScreenVideoPlaysToTheEnd() throws Exception {
        BaiduFullScreenVideoAd video = new BaiduFullScreenVideoAd(activity, "bd_full_video_1", heard.fullScreenVideo());
        // showAd before loadAd fails with 999001, and the same object can still be loaded and
        // shown afterwards.
        video.showAd();
        video.loadAd();
        waitFor(() -> heard.contains("cached"));
        video.showAd();
        tapThenClose(ShadowDialog.getLatestDialog());
        ShadowLooper.idleMainLooper();
        // complete is logged before clicked, so completion is reported before the test taps the
        // popup.
        assertEquals(List.of("error 999001", "loaded", "cached", "show", "complete", "clicked", "closed"), heard);
    }
}
