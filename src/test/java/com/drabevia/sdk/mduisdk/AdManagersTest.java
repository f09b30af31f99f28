/*
 * Robolectric tests that run the mduisdk ad managers end to end. setUp initialises the three ad
 * SDKs and blocks until TTAdSdk reports success. Each test then sets source ids as static fields
 * or ConfigReader entries, and only after that creates a manager and loads an ad. Every callback
 * is recorded as a short string in heard, and the exact order of those strings is asserted. The
 * tests expect a manager to skip a source whose id is blank or fails.
 */
package com.drabevia.sdk.mduisdk;

import static com.ralnonia.wandeduo.ServerReplacement.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.drabevia.sdk.mduisdk.ad.AdCallbackHolder;
import com.drabevia.sdk.mduisdk.ad.AdListener;
import com.drabevia.sdk.mduisdk.ad.AdSdkInitializer;
import com.drabevia.sdk.mduisdk.ad.BannerAdManager;
import com.drabevia.sdk.mduisdk.ad.RewardVideoManager;
import com.drabevia.sdk.mduisdk.ad.SplashAdManager;
import com.drabevia.sdk.mduisdk.ad.SplashCallback;
import com.drabevia.sdk.mduisdk.interstitial.InterstitialManager;
import com.drabevia.sdk.mduisdk.reward.GdtRewardVideoManager;
import com.drabevia.sdk.mduisdk.utils.ConfigReader;
import com.kwad.sdk.api.KsAdSDK;
import com.qq.e.comm.managers.GDTADManager;
import com.tencent.smtt.sdk.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The mduisdk managers as the README's example runs them, against the ad SDKs' stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class AdManagersTest {
    /**
     * Events arrive here in order; assertions compare the whole list, so any extra, missing or
     * reordered event fails the test.
     */
    private final List<String> heard = new ArrayList<>();
    private Activity activity;
    private FrameLayout container;

    @Before
    public void setUp() throws Exception {
        // A fully set up activity whose content view is container, so ads that add views have a
        // window to attach to.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        AdSdkInitializer.initCsj(activity, "csj_app_1");
        AdSdkInitializer.initGdt(activity, "gdt_app_1");
        AdSdkInitializer.initKs(activity, "ks_app_2");
        // Blocks until TTAdSdk reports a successful init, so no test loads an ad before it is
        // ready.
        waitFor(TTAdSdk::isInitSuccess);
    }

    private void hear(String event) {
        heard.add(event);
    }

    /**
     * Records each event as the source followed by the event name. onReward also appends the ad
     * id, so a test can check which position paid the reward.
     */
    private AdCallbackHolder.AdCallback rewardCallback() {
        return new AdCallbackHolder.AdCallback() {
            public void onRequest(String source, String adId) { hear(source + " request"); }
            public void onAdLoad(String source, String adId) { hear(source + " load"); }
            public void onVideoCached(String source, String adId) { hear(source + " cached"); }
            public void onAdShow(String source, String adId) { hear(source + " show"); }
            public void onAdClick(String source, String adId) { hear(source + " click"); }
            public void onVideoComplete(String source, String adId) { hear(source + " complete"); }
            public void onReward(String source, String adId) { hear(source + " reward " + adId); }
            public void onAdClose(String source, String adId) { hear(source + " close"); }
            // Errors record their message; the GDT case below asserts it.
            public void onError(String source, String adId, String msg, int type) { hear(source + " error " + msg); }
        };
    }

    /**
     * Each SDK must keep the app id its own initializer was given, not another SDK's.
     */
    @Test
    public void initializerStartsEachSdkWithItsKey() {
        assertEquals("csj_app_1", TTAdSdk.getAppId());
        assertEquals("gdt_app_1", GDTADManager.getInstance().getAppId());
        assertEquals("ks_app_2", KsAdSDK.getAppId());
    }

    @Test
    public void bannerGoesDownItsWaterfallToTheFirstSourceWithAnId() throws Exception {
        // CSJ is left blank, so the banner must pass over it and take GDT's gdt_banner_1.
        BannerAdManager.csjCodeId = "";
        BannerAdManager.gdtPosId = "gdt_banner_1";
        BannerAdManager banner = new BannerAdManager(activity, container, new AdListener() {
            public void onAdLoaded() { hear("loaded"); }
            public void onAdError(String msg) { hear("error " + msg); }
            public void onAdClose() { hear("closed"); }
            public void onAdShow() { hear("show"); }
            public void onAdClicked() { hear("clicked"); }
        });
        // The ids are set before initWaterfall and loadAndShowAd, and the test keeps that order.
        banner.initWaterfall();
        banner.loadAndShowAd();
        waitFor(() -> heard.contains("show"));
        ((ViewGroup) container.getChildAt(0)).getChildAt(0).performClick();
        // One load, one show, then the click performed on the first child of the banner view added
        // to container, in that order.
        assertEquals(List.of("loaded", "show", "clicked"), heard);
    }

    @Test
    public void splashComesFromTheFirstSourceWithAnIdAndEnds() throws Exception {
        // CSJ and GDT are blank, so Kuaishou with position 7001 is the first source with an id.
        SplashAdManager.csjCodeId = "";
        SplashAdManager.gdtPosId = "";
        SplashAdManager.ksPosId = "7001";
        SplashAdManager splash = new SplashAdManager(activity, container, new SplashCallback() {
            public void onAdLoaded(View view) { hear("loaded"); container.addView(view); }
            public void onError(int code, String msg) { hear("error " + code); }
            public void onTimeout() { hear("timeout"); }
            public void onAdShow() { hear("show"); }
            public void onAdClicked() { hear("clicked"); }
            public void onAdSkip() { hear("skip"); }
            public void onAdTimeOver() { hear("over"); }
        });
        splash.initAdPriority();
        splash.loadAndShowAd();
        waitFor(() -> heard.contains("show"));
        // Three seconds of main-looper time let the splash run out by itself. The list must end
        // with over, with no skip or click before it.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(List.of("loaded", "show", "over"), heard);
    }

    @Test
    public void interstitialFallsThroughAFailingSourceAndTellsThePage() throws Exception {
        // The interstitial manager reports results to this page as JavaScript, read back below
        // from its system web view's shadow.
        WebView page = new WebView(activity);
        InterstitialManager.csjAdId = "";
        // Kuaishou gets the id "0", which this test expects to fail, so the manager falls through
        // to GDT.
        InterstitialManager.ksAdId = "0";
        InterstitialManager.gdtAdId = "gdt_interstitial_1";
        InterstitialManager interstitial = new InterstitialManager(activity, page, new InterstitialManager.InterstitialListener() {
            public void onAdShow() { hear("show"); }
            public void onAdClose() { hear("close"); }
        });
        interstitial.initPriority();
        interstitial.loadNextAd();
        waitFor(() -> heard.contains("show"));
        android.webkit.WebView system = (android.webkit.WebView) page.getView();
        // Showing the GDT ad tells the page display, tagged YLH.
        assertEquals("javascript:receiveInterstitialResult('display','YLH')", shadowOf(system).getLastEvaluatedJavascript());
        // Dismissing the latest dialog closes the ad; idling the looper delivers the close to both
        // the listener and the page.
        ShadowDialog.getLatestDialog().dismiss();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("show", "close"), heard);
        assertEquals("javascript:receiveInterstitialResult('close','YLH')", shadowOf(system).getLastEvaluatedJavascript());

        // With GDT blank as well, no source is left, so a second round must end by telling the
        // page load_fail.
        InterstitialManager.gdtAdId = "";
        interstitial.initPriority();
        interstitial.loadNextAd();
        waitFor(() -> shadowOf(system).getLastEvaluatedJavascript().contains("load_fail"));
    }

    @Test
    public void rewardVideosOfKuaishouAndGdtRewardAndClose() throws Exception {
        // The Kuaishou reward position is stored through ConfigReader before the manager is built;
        // its id must come back in the reward event.
        ConfigReader.getInstance(activity).putString(Constants.KEY_KS_REWARD_VIDEO_ID, "8001");
        // One call loads and shows; the video plays to completion, rewards, and closes only once
        // the dialog is dismissed.
        new RewardVideoManager(activity).requestAndShow(rewardCallback());
        waitFor(() -> heard.contains("ks reward 8001"));
        ShadowDialog.getLatestDialog().dismiss();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("ks request", "ks load", "ks show", "ks complete", "ks reward 8001", "ks close"), heard);

        heard.clear();
        // The preload path gets the same expected list as the one-call path, with a single request
        // and load. Showing a preloaded ad must therefore not start a second load.
        RewardVideoManager preloaded = new RewardVideoManager(activity);
        preloaded.loadRewardAd(rewardCallback());
        waitFor(() -> heard.contains("ks load"));
        preloaded.requestAndShow(rewardCallback());
        waitFor(() -> heard.contains("ks reward 8001"));
        ShadowDialog.getLatestDialog().dismiss();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("ks request", "ks load", "ks show", "ks complete", "ks reward 8001", "ks close"), heard);

        heard.clear();
        GdtRewardVideoManager gdt = new GdtRewardVideoManager(activity);
        // With no GDT reward id stored, showAd fails at once, before any request. The assertion
        // runs without waiting.
        gdt.showAd(rewardCallback());
        assertEquals(List.of("gdt error not appid"), heard);
        ConfigReader.getInstance(activity).putString(Constants.GDT_REWARD_VIDEO_ID, "gdt_reward_1");
        heard.clear();
        // A new manager is built once the id has been stored.
        gdt = new GdtRewardVideoManager(activity);
        gdt.showAd(rewardCallback());
        waitFor(() -> heard.contains("gdt reward gdt_reward_1"));
        ShadowDialog.getLatestDialog().dismiss();
        ShadowLooper.idleMainLooper();
        // Where Kuaishou reports load, GDT reports cached; the rest of the sequence matches.
        assertEquals(List.of("gdt request", "gdt cached", "gdt show", "gdt complete", "gdt reward gdt_reward_1", "gdt close"), heard);
    }
}
