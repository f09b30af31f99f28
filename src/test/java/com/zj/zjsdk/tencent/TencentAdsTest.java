/*
 * Runs each Tencent ad kind the SDK wraps under Robolectric, from load through show, click and
 * close, and checks the exact events every listener reports. Events land in heard, either from
 * listeners that Heard hands out or from anonymous listeners that call hear. Each test waits with
 * waitFor for a load or show event before it taps views, then compares heard with an expected
 * List. setUp passes the application to ServerReplacement.initZjSdk and gives each test a fresh
 * Activity whose content is an empty FrameLayout called container. Taps are made with performClick
 * on the views the ads put in place, so the tests depend on the child order and view ids of the
 * rendered ads.
 */
package com.zj.zjsdk.tencent;

import static com.ralnonia.wandeduo.ServerReplacement.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralnonia.wandeduo.ServerReplacement;
import com.zj.zjsdk.Heard;
import com.zj.zjsdk.R;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjInterstitialAd;
import com.zj.zjsdk.ad.ZjNativeAd;
import com.zj.zjsdk.ad.ZjNativeExpressAd;
import com.zj.zjsdk.ad.ZjNativeExpressAdListListener;
import com.zj.zjsdk.ad.ZjSize;
import com.zj.zjsdk.ad.express.ZjExpressFeedFullVideoAd;
import com.zj.zjsdk.ad.express.ZjExpressFeedFullVideoListener;
import com.zj.zjsdk.ad.express.ZjExpressFullVideoFeedAd;
import com.zj.zjsdk.ad.express.ZjExpressFullVideoFeedListener;
import com.zj.zjsdk.ad.natives.ZjNativeAdContainer;
import com.zj.zjsdk.ad.natives.ZjNativeAdData;
import com.zj.zjsdk.ad.natives.ZjNativeAdEventListener;
import com.zj.zjsdk.ad.natives.ZjNativeAdListListener;
import com.zj.zjsdk.ad.natives.ZjNativeAdListener;
import com.zj.zjsdk.ad.natives.ZjNativeMovieAdListener;
import com.zj.zjsdk.express.feedfullvideo.FeedFullVideoAdLoader;
import com.zj.zjsdk.nativead.NativeAdLoader;
import com.zj.zjsdk.nativead.NativeAdLoader2;
import com.zj.zjsdk.nativead.NativeFeedFullVideoLoader;
import com.zj.zjsdk.nativead.NativeFullScreenAd;
import com.zj.zjsdk.nativead.NativeListLoader;
import com.zj.zjsdk.nativead.NativeMovieAd;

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
import java.util.concurrent.TimeUnit;

/** Each Tencent (GDT) ad kind through its entry, against the GDT stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TencentAdsTest {
    /**
     * A new Heard for each test, since JUnit creates a fresh test instance per method.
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

    /**
     * Lets the anonymous listeners record into the same heard that Heard's own listeners fill, so
     * one assertion covers both kinds.
     */
    private void hear(String event) {
        heard.add(event);
    }

    /** The ad's own view: a tap on it is a click, and its close mark closes it. */
    private static void tapAdThenClose(ViewGroup adView) {
        // Child 0 of an ad view is the ad body, which reports a click, and child 1 is its close
        // mark; swapping them in the ad's layout breaks every test that uses this helper.
        adView.getChildAt(0).performClick();
        adView.getChildAt(1).performClick();
    }

    @Test
    public void expressAdShowsInTheContainerThroughZjNativeExpressAdAndCloses() throws Exception {
        ZjNativeExpressAd ad = new ZjNativeExpressAd(activity, "zj_gdt_native_express", heard.express(), container);
        ad.setSize(new ZjSize(360, 0));
        ad.loadAd();
        waitFor(() -> heard.contains("show"));
        tapAdThenClose((ViewGroup) container.getChildAt(0));
        assertEquals(List.of("loaded", "show", "clicked", "closed"), heard);
        // After the close the container is expected to be hidden with GONE, not only emptied.
        assertEquals(View.GONE, container.getVisibility());

        List<ZjNativeAd> listAds = new ArrayList<>();
        TencentNativeExpressAdList list = new TencentNativeExpressAdList(activity, "gdt_native_express_1", new ZjNativeExpressAdListListener() {
            public void onZjNativeExpressAd(List<ZjNativeAd> ads) { listAds.addAll(ads); }
            public void onZjAdLoaded() { hear("list loaded"); }
            public void onZjAdShow() { hear("list show"); }
            public void onZjAdClicked() { hear("list clicked"); }
            public void onZjAdClosed() { hear("list closed"); }
            public void onZjAdError(ZjAdError e) { hear("error " + e.getErrorCode()); }
        });
        // Asks for two ads; the wait below holds until both have come through onZjNativeExpressAd.
        list.loadAd(2);
        waitFor(() -> listAds.size() == 2);
        // The second ad renders into a fresh frame added to the activity's content view beside
        // container, and the test then reads the ad view as that frame's first child.
        FrameLayout second = new FrameLayout(activity);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(second);
        listAds.get(1).render(second);
        waitFor(() -> heard.contains("list show"));
        tapAdThenClose((ViewGroup) second.getChildAt(0));
        // heard still holds the four events of the single express ad above, so subList(4, size)
        // keeps only the list ad's events.
        assertEquals(List.of("list loaded", "list show", "list clicked", "list closed"), heard.subList(4, heard.size()));
    }

    @Test
    public void bannerShowsInItsContainerAndCloses() throws Exception {
        TencentBannerAd banner = new TencentBannerAd(activity, "gdt_banner_1", heard.banner(), container);
        banner.loadAD();
        waitFor(() -> heard.contains("show"));
        FrameLayout moved = new FrameLayout(activity);
        // The test expects setBannerContainer, called after the banner has shown, to move the ad
        // view: it taps the ad as moved's first child, and moved is never attached to the
        // activity.
        banner.setBannerContainer(moved);
        tapAdThenClose((ViewGroup) moved.getChildAt(0));
        assertEquals(List.of("loaded", "show", "clicked", "closed"), heard);
    }

    @Test
    public void interstitialShowsOnceThroughZjInterstitialAdAndFullScreenVideoPlaysToTheEnd() throws Exception {
        ZjInterstitialAd ad = new ZjInterstitialAd(activity, "zj_gdt_interstitial", heard.interstitial());
        // A show before loadAd is expected to give error 999001 and no show event.
        ad.showAd();
        ad.loadAd();
        waitFor(() -> heard.contains("loaded"));
        ad.showAd();
        // A second show of the same loaded ad is expected to give error 999002.
        ad.showAd();
        // The close comes from dismissing the dialog directly; idling the main looper then lets
        // the closed callback run before the assertion.
        ShadowDialog.getLatestDialog().dismiss();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("error 999001", "loaded", "show", "error 999002", "closed"), heard);

        heard.clear();
        TencentFullScreenVideoAd video = new TencentFullScreenVideoAd(activity, "gdt_full_video_1", heard.fullScreenVideo());
        video.loadAd();
        waitFor(() -> heard.contains("cached"));
        video.showAd();
        ShadowDialog.getLatestDialog().dismiss();
        ShadowLooper.idleMainLooper();
        // Dismissing the video dialog is expected to report complete before closed, with no click
        // in between.
        assertEquals(List.of("loaded", "cached", "show", "complete", "closed"), heard);
    }

    @Test
    public void selfRenderedNativeAdsAreBoundToTheCallersViews() throws Exception {
        List<ZjNativeAdData> loaded = new ArrayList<>();
        ZjNativeAdListener one = new ZjNativeAdListener() {
            public void onZjNativeAdLoaded(ZjNativeAdData data) { loaded.add(data); }
            public void onZjAdError(ZjAdError e) { hear("error " + e.getErrorCode()); }
        };
        // first is kept so the test can load through the same loader a second time.
        NativeAdLoader first = new NativeAdLoader(activity, "gdt_native_1", one);
        first.loadAd();
        new NativeAdLoader2(activity, "gdt_native_2", one).loadAd();
        new NativeListLoader(activity, "gdt_native_3", new ZjNativeAdListListener() {
            public void onZjNativeAdLoaded(List<ZjNativeAdData> list) { loaded.addAll(list); }
            public void onZjAdError(ZjAdError e) { hear("error " + e.getErrorCode()); }
        }).loadAd(3);
        // Empty position ids are expected to fail with error 4001, once for each of the two loader
        // classes.
        new NativeAdLoader(activity, "", one).loadAd();
        new NativeAdLoader2(activity, "", one).loadAd();
        // Five ads: one from gdt_native_1, one from gdt_native_2 and three from the list request;
        // the two heard events are the two empty-id errors. Waiting for both counts keeps the
        // assertion from running before all callbacks have arrived.
        waitFor(() -> loaded.size() == 5 && heard.size() == 2);
        assertEquals(List.of("error 4001", "error 4001"), heard);
        // A second load through first is expected to deliver a sixth ad, so a loader can be used
        // again.
        first.loadAd();
        waitFor(() -> loaded.size() == 6);
        // Cleared here so the binding checks below start from an empty event list.
        heard.clear();
        // Titles are expected to read 广告, then the position id, then #n; so the one ad from
        // gdt_native_2 is #1, and the three from gdt_native_3 share that position's prefix.
        assertTrue(loaded.stream().anyMatch(ad -> ad.getTitle().equals("广告 gdt_native_2 #1")));
        assertEquals(3, loaded.stream().filter(ad -> ad.getTitle().startsWith("广告 gdt_native_3")).count());

        ZjNativeAdContainer adContainer = new ZjNativeAdContainer(activity);
        TextView title = new TextView(activity);
        title.setText(loaded.get(0).getTitle());
        adContainer.getContainer().addView(title);
        container.addView(adContainer);
        // The title is passed as the clickable view. The event listener is set only after binding,
        // and the test then waits for shown, so the shown event is expected to arrive after the
        // listener is set.
        loaded.get(0).bindAdToView(activity, adContainer, null, List.of(title));
        loaded.get(0).setNativeAdEventListener(new ZjNativeAdEventListener() {
            public void onZjAdShown() { hear("shown"); }
            public void onZjAdClicked() { hear("clicked"); }
            public void onZjAdError(ZjAdError e) { hear("error " + e.getErrorCode()); }
            public void onZjAdStatusChanged() { hear("status"); }
        });
        waitFor(() -> heard.contains("shown"));
        // A click on the bound title view is expected to report clicked.
        title.performClick();
        assertEquals(List.of("shown", "clicked"), heard);
    }

    @Test
    public void movieAdCountsDownToItsSkipButton() throws Exception {
        NativeMovieAd movie = new NativeMovieAd(activity, container, "gdt_native_movie_1", new ZjNativeMovieAdListener() {
            public void onZjAdLoaded() { hear("loaded"); }
            public void onZjAdShown() { hear("shown"); }
            public void onZjAdClicked() { hear("clicked"); }
            public void onZjAdError(ZjAdError e) { hear("error " + e.getErrorCode()); }
            public void onZjVideoCompleted() { hear("completed"); }
            public void onZjVideoSkip() { hear("skipped"); }
        });
        movie.loadAd();
        waitFor(() -> heard.contains("shown"));
        // A tap on the poster view, found by id in the activity, is expected to report clicked.
        activity.findViewById(R.id.zj_img_poster).performClick();
        TextView skip = activity.findViewById(R.id.zj_skip_view);
        // After the main looper idles for 7 seconds the skip view is expected to read 跳过, and a
        // click on it is expected to report skipped.
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
        assertEquals("跳过", skip.getText().toString());
        skip.performClick();
        assertEquals(List.of("loaded", "shown", "clicked", "skipped"), heard);
    }

    @Test
    public void feedAndFullScreenVideoLoadersRenderTheirAds() throws Exception {
        List<ZjExpressFeedFullVideoAd> feed = new ArrayList<>();
        ZjExpressFeedFullVideoListener feedListener = new ZjExpressFeedFullVideoListener() {
            public void onZjFeedFullVideoLoad(List<ZjExpressFeedFullVideoAd> ads) { feed.addAll(ads); }
            public void onZjAdError(ZjAdError e) { hear("error " + e.getErrorCode()); }
        };
        // Three loaders feed one list, one ad each: FeedFullVideoAdLoader with and without a size,
        // and NativeFeedFullVideoLoader. So feed reaches 3.
        new FeedFullVideoAdLoader(activity, "gdt_feed_video_1", new ZjSize(360, 640), feedListener).loadAd(1);
        new NativeFeedFullVideoLoader(activity, "gdt_feed_video_2", new ZjSize(360, 640), feedListener).loadAd(1);
        new FeedFullVideoAdLoader(activity, "gdt_feed_video_1", feedListener).loadAd(1);
        waitFor(() -> feed.size() == 3);
        // Each ad is rendered twice, into page and then with no argument, yet heard expects one
        // rendered per ad. The second ad in feed order is expected to report no show, only
        // rendered and clicked.
        for (ZjExpressFeedFullVideoAd ad : feed) {
            FrameLayout page = new FrameLayout(activity);
            container.addView(page);
            ad.setExpressInteractionListener(new ZjExpressFeedFullVideoAd.FeedFullVideoAdInteractionListener() {
                public void onRenderSuccess(View view, float width, float height) { hear("rendered"); }
                public void onRenderFail(View view, ZjAdError error) { hear("render failed"); }
                public void onAdShow(View view, int type) { hear("show"); }
                public void onAdClicked(View view, int type) { hear("clicked"); }
                public void onZjAdClose() { hear("closed"); }
            });
            ad.render(page);
            ad.render();
            ShadowLooper.idleMainLooper();
            // The tap goes to the zj_btn_download view found inside page, so it depends on each ad
            // having rendered into its own page.
            page.findViewById(R.id.zj_btn_download).performClick();
        }
        assertEquals(List.of("rendered", "show", "clicked", "rendered", "clicked", "rendered", "show", "clicked"), heard);

        heard.clear();
        FrameLayout fullScreen = new FrameLayout(activity);
        container.addView(fullScreen);
        // heard is expected to hold only exposed and clicked, so this ad's loaded and show
        // callbacks are expected not to fire.
        new NativeFullScreenAd(activity, "gdt_full_screen_1", new ZjExpressFullVideoFeedListener() {
            public void onZjAdLoaded(List<ZjExpressFullVideoFeedAd> ads) { hear("loaded"); }
            public void onADExposed() { hear("exposed"); }
            public void onAdShow() { hear("show"); }
            public void onADClicked() { hear("clicked"); }
            public void onZjAdError(ZjAdError e) { hear("error " + e.getErrorCode()); }
        }, fullScreen).loadAd();
        waitFor(() -> heard.contains("exposed"));
        fullScreen.findViewById(R.id.zj_btn_download).performClick();
        assertEquals(List.of("exposed", "clicked"), heard);
    }
}
