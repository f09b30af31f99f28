/*
 * Drives each Oneway ad kind under Robolectric from load to show, click and close, and checks the
 * exact order of the events its listener reports. Each listener comes from heard, and the
 * assertions read its events back from heard as a list of strings. setUp passes the application to
 * ServerReplacement.initZjSdk and gives each test a fresh Activity whose content view is an empty
 * FrameLayout. Before it shows, taps or asserts, each test uses waitFor to wait until a given
 * event has been heard.
 */
package com.zj.zjsdk.oneway;

import static com.ralnonia.wandeduo.ServerReplacement.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ralnonia.wandeduo.ServerReplacement;
import com.zj.zjsdk.Heard;
import com.zj.zjsdk.ad.ZjInterstitialAd;
import com.zj.zjsdk.ad.ZjNativeExpressAd;
import com.zj.zjsdk.ad.ZjRewardVideoAd;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

/** Each Oneway ad kind through its entry, against the Oneway stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OnewayAdsTest {
    /**
     * JUnit makes a new test instance for each method, so heard starts empty in every test; the
     * interstitial loop still clears it because it reuses heard across two positions.
     */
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

    /** The full-screen ad: a tap on it is a click; then it is closed. */
    private static void tapThenClose(Dialog ad) {
        // The dialog's content frame holds one root view. Its child 0 is the ad body, which
        // reports a click, and its child 1 closes the ad, so a change to that child order breaks
        // every test that calls this helper.
        ViewGroup root = (ViewGroup) ((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0);
        root.getChildAt(0).performClick();
        root.getChildAt(1).performClick();
        // Runs the main looper's queued tasks so the callbacks posted by the click and the close
        // reach heard before the assertion.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void sdkStartsWithTheConfiguredAppId() throws Exception {
        // With an appId in its JSON config initSdk is expected to return true; with an empty JSON
        // object, false.
        assertTrue(new OnewayInitAdapter(activity, new JSONObject().put("appId", "ow_app_1")).initSdk());
        assertFalse(new OnewayInitAdapter(activity, new JSONObject()).initSdk());
    }

    @Test
    public void interstitialsShowThroughZjInterstitialAd() throws Exception {
        // Both interstitial positions go through the same steps, and heard is cleared first so
        // each assertion covers only one position.
        for (String position : new String[]{"zj_ww_interstitial", "zj_ww_interstitial_image"}) {
            heard.clear();
            ZjInterstitialAd ad = new ZjInterstitialAd(activity, position, heard.interstitial());
            ad.loadAd();
            waitFor(() -> heard.contains("loaded"));
            ad.showAd();
            // A second show of an ad already shown is expected to report error 999002 and no
            // second show event.
            ad.showAd();
            tapThenClose(ShadowDialog.getLatestDialog());
            // The position is the assertion message, so a failure names which of the two positions
            // broke.
            assertEquals(position, List.of("loaded", "show", "error 999002", "clicked", "closed"), heard);
        }
    }

    @Test
    public void rewardVideoGivesItsRewardOnceLoaded() throws Exception {
        ZjRewardVideoAd ad = new ZjRewardVideoAd(activity, "zj_ww_reward_video", heard.rewardVideo());
        // A show before any loadAd is expected to report error 999001 and nothing else; the ad
        // then loads as usual.
        ad.showAD();
        ad.loadAd();
        // The show waits for cached, which the expected order puts after loaded.
        waitFor(() -> heard.contains("cached"));
        ad.showAD();
        tapThenClose(ShadowDialog.getLatestDialog());
        assertEquals(List.of("error 999001", "loaded", "cached", "show", "reward ww_reward_video_1", "complete", "expose", "click", "close"), heard);
    }

    @Test
    public void splashShowsInItsContainerThenEnds() throws Exception {
        // Builds the adapter directly with position id ww_splash_1 and 3 as its last argument, and
        // shows it in container.
        new OnewaySplashAdapter(activity, heard.splash(), "ww_splash_1", 3).fetchAndShowIn(container);
        waitFor(() -> heard.contains("show"));
        container.getChildAt(0).performClick();
        // Idling the main looper for 4 seconds runs the tasks delayed up to that time, and the
        // test expects them to end the splash with over.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals(List.of("loaded", "show", "clicked", "over"), heard);
    }

    @Test
    public void feedShowsThroughZjNativeExpressAd() throws Exception {
        new ZjNativeExpressAd(activity, "zj_ww_native_express", heard.express(), container).loadAd();
        waitFor(() -> heard.contains("show"));
        // The tap goes to container itself, not to a child view, and is expected to report
        // clicked.
        container.performClick();
        assertEquals(List.of("loaded", "show", "clicked"), heard);
    }
}
