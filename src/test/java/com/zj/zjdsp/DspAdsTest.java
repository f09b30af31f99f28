package com.zj.zjdsp;

import static com.ralnonia.wandeduo.ServerReplacement.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ralnonia.wandeduo.ServerReplacement;
import com.zj.zjdsp.ad.ZjDspAdInteractionListener;
import com.zj.zjdsp.ad.ZjDspFeedAd;
import com.zj.zjdsp.ad.ZjDspFeedAdProvider;
import com.zj.zjdsp.ad.ZjDspFeedFullVideoAd;
import com.zj.zjdsp.ad.ZjDspFeedFullVideoAdProvider;
import com.zj.zjdsp.ad.ZjDspFullVideoAd;
import com.zj.zjdsp.ad.ZjDspNativeAd;
import com.zj.zjdsp.ad.ZjDspNativeAdProvider;
import com.zj.zjdsp.ad.ZjDspRewardVideoAd;
import com.zj.zjdsp.ad.ZjDspRewardVideoAdListener;
import com.zj.zjdsp.ad.assist.ZjDspAdError;
import com.zj.zjdsp.ad.assist.ZjDspSize;
import com.zj.zjdsp.adCore.ZjDspItemAd;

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

/** Each ZJ DSP ad kind against the DSP's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DspAdsTest {
    private final List<String> heard = new ArrayList<>();
    private Activity activity;
    private FrameLayout container;

    @Before
    public void setUp() throws Exception {
        ServerReplacement.startZjAdServer();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    private void hear(String event) {
        heard.add(event);
    }

    private ZjDspRewardVideoAdListener videoListener() {
        return new ZjDspRewardVideoAdListener() {
            public void onRewardVideoAdLoaded(String tradeId) { hear("loaded"); }
            public void onRewardVideoAdVideoCached() { hear("cached"); }
            public void onRewardVideoAdShow() { hear("show"); }
            public void onRewardVideoAdShowError(ZjDspAdError e) { hear("error " + e.getErrorCode()); }
            public void onRewardVideoAdClick() { hear("click"); }
            public void onRewardVideoAdVideoComplete() { hear("complete"); }
            public void onRewardVideoAdReward(String tradeId) { hear("reward " + tradeId); }
            public void onRewardVideoAdClose() { hear("close"); }
        };
    }

    @Test
    public void rewardVideoRewardsOnlyWhenItsVideoHasRunAndShowsOnce() throws Exception {
        ZjDspRewardVideoAd ad = new ZjDspRewardVideoAd(activity, videoListener(), "zj_dsp_reward", "dsp_reward_1");
        ad.setUserId("10001");
        ad.loadAd();
        waitFor(() -> heard.contains("loaded"));
        ad.showAD();
        Dialog video = ShadowDialog.getLatestDialog();
        ViewGroup page = (ViewGroup) ((ViewGroup) video.findViewById(android.R.id.content)).getChildAt(0);
        page.getChildAt(1).performClick();
        page.getChildAt(0).performClick();
        assertEquals("http://dsp.example/landing/1", shadowOf(activity).getNextStartedActivity().getDataString());
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        page.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        ad.showAD();
        assertEquals(List.of("cached", "loaded", "show", "click", "complete", "reward dsp_reward_1-1", "close", "error 40001"), heard);

        heard.clear();
        new ZjDspFullVideoAd(activity, videoListener(), "zj_dsp_full", "").loadAd();
        waitFor(() -> !heard.isEmpty());
        assertEquals(List.of("error 40000"), heard);
    }

    @Test
    public void nativeFeedAndFeedVideoAdsRenderIntoTheCallersView() throws Exception {
        List<ZjDspItemAd> ads = new ArrayList<>();
        ZjDspNativeAdProvider natives = new ZjDspNativeAdProvider(activity, "zj_dsp_native", "dsp_native_1", new ZjDspNativeAdProvider.NativeAdProviderListener() {
            public void onNativeAdLoaded(List<ZjDspNativeAd> list) { ads.addAll(list); }
            public void onNativeAdLoadFailed(ZjDspAdError e) { hear("error " + e.getErrorCode()); }
        });
        natives.setAdSize(new ZjDspSize(600, 300));
        natives.loadAd(2);
        new ZjDspFeedAdProvider(activity, "zj_dsp_feed", "dsp_feed_1", new ZjDspFeedAdProvider.FeedAdProviderListener() {
            public void onFeedAdLoaded(List<ZjDspFeedAd> list) { ads.addAll(list); }
            public void onFeedAdLoadFailed(ZjDspAdError e) { hear("error " + e.getErrorCode()); }
        }).loadAd(1);
        new ZjDspFeedFullVideoAdProvider(activity, "zj_dsp_feed_video", "dsp_feed_video_1", new ZjDspFeedFullVideoAdProvider.FeedFullVideoAdProviderListener() {
            public void onFeedAdLoaded(List<ZjDspFeedFullVideoAd> list) { ads.addAll(list); }
            public void onFeedAdLoadFailed(ZjDspAdError e) { hear("error " + e.getErrorCode()); }
        }).loadAd(1);
        waitFor(() -> ads.size() == 4);
        for (ZjDspItemAd ad : ads) {
            FrameLayout slot = new FrameLayout(activity);
            container.addView(slot);
            ad.setInteractionListener(new ZjDspAdInteractionListener() {
                public void onAdShow() { hear("show"); }
                public void onAdClick() { hear("click"); }
            });
            ad.render(slot);
            slot.getChildAt(0).performClick();
            assertEquals(ad instanceof ZjDspNativeAd ? 600 : ViewGroup.LayoutParams.MATCH_PARENT, slot.getChildAt(0).getLayoutParams().width);
        }
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("show", "click", "show", "click", "show", "click", "show", "click"), heard);
        Intent landing = shadowOf(activity).getNextStartedActivity();
        assertTrue(landing.getDataString().startsWith("http://dsp.example/landing/"));
    }
}
