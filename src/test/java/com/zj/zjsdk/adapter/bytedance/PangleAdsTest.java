/*
 * Checks each ad kind in the bytedance adapter package under Robolectric: banner, interstitial,
 * reward video, full-screen video, splash, native express list and two feed loaders. setUp
 * initializes the SDK and waits for BytedanceSdkInitializer.initialized, then builds the Activity
 * and an empty container, so every test starts with that SDK started. Events go into one Heard
 * log, through Heard's listeners or through the local hear helper for listener types Heard has no
 * factory for. Dialog ads are closed by dismissing the latest dialog, with the main looper idled
 * around each step so queued callbacks land in the log in order.
 */
package com.zj.zjsdk.adapter.bytedance;

import static com.ralnonia.wandeduo.ServerReplacement.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ralnonia.wandeduo.ServerReplacement;
import com.zj.zjsdk.Heard;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjInterstitialAd;
import com.zj.zjsdk.ad.ZjNativeAd;
import com.zj.zjsdk.ad.ZjNativeExpressAdListListener;
import com.zj.zjsdk.ad.ZjRewardVideoAd;
import com.zj.zjsdk.ad.ZjSize;
import com.zj.zjsdk.ad.ZjSplashAdListener;
import com.zj.zjsdk.ad.express.ZjExpressFeedFullVideoAd;
import com.zj.zjsdk.ad.express.ZjExpressFeedFullVideoListener;
import com.zj.zjsdk.ad.express.ZjExpressFullVideoFeedAd;
import com.zj.zjsdk.ad.express.ZjExpressFullVideoFeedListener;
import com.zj.zjsdk.expressfeed.ExpressFeedLoader;
import com.zj.zjsdk.expressfeed.FeedFullVideoLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** Each Pangle ad kind through its entry, against the Pangle stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PangleAdsTest {
    private final Heard heard = new Heard();
    private Activity activity;
    private FrameLayout container;

    @Before
    public void setUp() throws Exception {
        ServerReplacement.initZjSdk(RuntimeEnvironment.getApplication());
        // Every test here loads ads of this adapter, so setUp waits for its initializer's flag
        // before going on.
        waitFor(() -> BytedanceSdkInitializer.initialized);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    /**
     * Used by the list and feed listeners, which Heard has no factory for; it writes into the same
     * log.
     */
    private void hear(String event) {
        heard.add(event);
    }

    @Test
    public void bannerShowsInTheContainer() throws Exception {
        new BannerAd(activity, "tt_banner_1", heard.banner(), container).loadAD();
        waitFor(() -> heard.contains("show"));
        // The ad view itself is the container's only child and takes the click directly; no close
        // is expected.
        container.getChildAt(0).performClick();
        assertEquals(List.of("loaded", "show", "clicked"), heard);
    }

    @Test
    public void interstitialShowsOnceAndCloses() throws Exception {
        ZjInterstitialAd ad = new ZjInterstitialAd(activity, "zj_tt_interstitial", heard.interstitial());
        // showAd before loadAd reports 999001, and the ad stays usable afterwards.
        ad.showAd();
        ad.loadAd();
        waitFor(() -> heard.contains("loaded"));
        ad.showAd();
        // Idling lets the first show finish before the second showAd, which must report 999002.
        ShadowLooper.idleMainLooper();
        ad.showAd();
        // Dismissing the dialog is what produces closed.
        ShadowDialog.getLatestDialog().dismiss();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("error 999001", "loaded", "show", "error 999002", "closed"), heard);
    }

    @Test
    public void rewardVideoGivesItsReward() throws Exception {
        ZjRewardVideoAd ad = new ZjRewardVideoAd(activity, "zj_tt_reward_video", heard.rewardVideo());
        // A user id is set before loading; the reward then arrives as tt_reward_video_1.
        ad.setUserId("10001");
        ad.loadAd();
        waitFor(() -> heard.contains("cached"));
        ad.showAD();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().dismiss();
        ShadowLooper.idleMainLooper();
        // In this sequence expose comes before show, and complete and the reward come before
        // close.
        assertEquals(List.of("loaded", "cached", "expose", "show", "complete", "reward tt_reward_video_1", "close"), heard);
    }

    @Test
    public void fullScreenVideoAndSplashShowAndEnd() throws Exception {
        FullScreenVideoAd video = new FullScreenVideoAd(activity, "tt_full_video_1", heard.fullScreenVideo());
        // Asserted without waiting, so the not-loaded error must arrive during showAd itself.
        video.showAd();
        assertEquals(List.of("error 999001"), heard);
        heard.clear();
        video.loadAd();
        waitFor(() -> heard.contains("cached"));
        video.showAd();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().dismiss();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("loaded", "cached", "show", "complete", "closed"), heard);

        heard.clear();
        // fetchAndShowIn loads and shows in one call; advancing the main looper four seconds is
        // enough for onZjAdTickOver to fire, which logs over, with no dismissed.
        new BytedanceSplashAd(activity, heard.splash(), "tt_splash_1", 3).fetchAndShowIn(container);
        waitFor(() -> heard.contains("show"));
        ShadowLooper.idleMainLooper(4, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(List.of("loaded", "show", "over"), heard);

        heard.clear();
        container.removeAllViews();
        // showAd on a splash that was never fetched; the child count checked at the end is 1, so
        // this call must add nothing to the container.
        new BytedanceSplashAd(activity, heard.splash(), "tt_splash_1", 3).showAd(container);
        // One-element array, so the anonymous listener can reach the splash it belongs to, which
        // is only assigned after the constructor returns.
        BytedanceSplashAd[] fetched = new BytedanceSplashAd[1];
        ZjSplashAdListener splash = heard.splash();
        fetched[0] = new BytedanceSplashAd(activity, new ZjSplashAdListener() {
            // fetchAdOnly only fetches, so the load callback is where the fetched splash is put
            // into the container.
            public void onZjAdLoaded() { splash.onZjAdLoaded(); fetched[0].showAd(container); }
            public void onZjAdShow() { splash.onZjAdShow(); }
            public void onZjAdClicked() { splash.onZjAdClicked(); }
            public void onZjAdTickOver() { splash.onZjAdTickOver(); }
            public void onZjAdDismissed() { splash.onZjAdDismissed(); }
            public void onZjAdLoadTimeOut() { splash.onZjAdLoadTimeOut(); }
            public void onZjAdError(ZjAdError e) { splash.onZjAdError(e); }
        }, "tt_splash_1", 3);
        fetched[0].fetchAdOnly();
        waitFor(() -> heard.contains("show"));
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void nativeListAndFeedLoadersHandTheirAdsOver() throws Exception {
        List<ZjNativeAd> listAds = new ArrayList<>();
        // List ads are handed over through onZjNativeExpressAd, while the other callbacks log with
        // a "list" prefix.
        BytedanceNativeExpressListAd list = new BytedanceNativeExpressListAd(activity, "tt_native_express_1", new ZjNativeExpressAdListListener() {
            public void onZjNativeExpressAd(List<ZjNativeAd> ads) { listAds.addAll(ads); }
            public void onZjAdLoaded() { hear("list loaded"); }
            public void onZjAdShow() { hear("list show"); }
            public void onZjAdClicked() { hear("list clicked"); }
            public void onZjAdClosed() { hear("list closed"); }
            public void onZjAdError(ZjAdError e) { hear("error " + e.getErrorCode()); }
        });
        list.setSize(new ZjSize(360, 0));
        // Asks for two ads; the test waits until both have arrived, then renders the second into
        // the container, which must fire list show.
        list.loadAd(2);
        waitFor(() -> listAds.size() == 2);
        listAds.get(1).render(container);
        // Idling runs the render's show callback before the check.
        ShadowLooper.idleMainLooper();
        assertTrue(heard.contains("list show"));

        // Cleared so the feed loader starts with an empty container.
        container.removeAllViews();
        List<ZjExpressFullVideoFeedAd> feed = new ArrayList<>();
        new ExpressFeedLoader(activity, "tt_draw_feed_1", container, new ZjSize(360, 640), new ZjExpressFullVideoFeedListener() {
            public void onZjAdLoaded(List<ZjExpressFullVideoFeedAd> ads) { feed.addAll(ads); }
            public void onADExposed() { hear("feed exposed"); }
            public void onAdShow() { hear("feed show"); }
            public void onADClicked() { hear("feed clicked"); }
            public void onZjAdError(ZjAdError e) { hear("error " + e.getErrorCode()); }
        }).loadAd(1);
        // Waits for feed show, then requires exactly one loaded ad, matching loadAd(1).
        waitFor(() -> heard.contains("feed show"));
        assertEquals(1, feed.size());

        ViewGroup slot = new FrameLayout(activity);
        container.addView(slot);
        List<ZjExpressFeedFullVideoAd> videos = new ArrayList<>();
        // With an empty position id this loader ends in error 40004, logged with the "video error"
        // prefix.
        new FeedFullVideoLoader(activity, "", null, new ZjExpressFeedFullVideoListener() {
            public void onZjFeedFullVideoLoad(List<ZjExpressFeedFullVideoAd> ads) { videos.addAll(ads); }
            public void onZjAdError(ZjAdError e) { hear("video error " + e.getErrorCode()); }
        }).loadAd(1);
        waitFor(() -> heard.contains("video error 40004"));
        new FeedFullVideoLoader(activity, "tt_feed_video_1", null, new ZjExpressFeedFullVideoListener() {
            public void onZjFeedFullVideoLoad(List<ZjExpressFeedFullVideoAd> ads) { videos.addAll(ads); }
            public void onZjAdError(ZjAdError e) { hear("video error " + e.getErrorCode()); }
        }).loadAd(1);
        waitFor(() -> videos.size() == 1);
        // The listener is set before rendering, so render and show events reach the log.
        videos.get(0).setExpressInteractionListener(new ZjExpressFeedFullVideoAd.FeedFullVideoAdInteractionListener() {
            public void onRenderSuccess(View view, float width, float height) { hear("video rendered"); }
            public void onRenderFail(View view, ZjAdError error) { hear("video render error"); }
            public void onAdShow(View view, int type) { hear("video show"); }
            public void onAdClicked(View view, int type) { hear("video clicked"); }
            public void onZjAdClose() { hear("video closed"); }
        });
        // render(slot) puts the ad into slot; after the following no-argument render and idling,
        // slot still holds exactly one child and both rendered and show are logged.
        videos.get(0).render(slot);
        videos.get(0).render();
        ShadowLooper.idleMainLooper();
        assertEquals(1, slot.getChildCount());
        assertTrue(heard.containsAll(List.of("video rendered", "video show")));
    }
}
