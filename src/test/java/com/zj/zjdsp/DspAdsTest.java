/*
 * Runs ZjDspRewardVideoAd and ZjDspFullVideoAd against the ZJ ad server that ServerReplacement
 * starts before each test, on a bare activity. A single listener builder records every callback as
 * a string in the order it arrives, with the trade id where one is given. The reward video test
 * loads the ad, shows it, clicks its page, steps the clock through its countdown and closes it,
 * then checks the full callback order. A full video with an empty second id must report only an
 * error.
 */
package com.zj.zjdsp;

import static com.ralnonia.wandeduo.ServerReplacement.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnonia.wandeduo.ServerReplacement;
import com.zj.zjdsp.ad.ZjDspFullVideoAd;
import com.zj.zjdsp.ad.ZjDspRewardVideoAd;
import com.zj.zjdsp.ad.ZjDspRewardVideoAdListener;
import com.zj.zjdsp.ad.assist.ZjDspAdError;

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
    /**
     * Callback names in the order they arrived. It is cleared between the two ads.
     */
    private final List<String> heard = new ArrayList<>();
    private Activity activity;
    /**
     * The trade id from the load callback, compared with the id the reward callback carries.
     */
    private String loadedTrade;

    @Before
    public void setUp() throws Exception {
        ServerReplacement.startZjAdServer();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void hear(String event) {
        heard.add(event);
    }

    /**
     * Each callback records its name. The error callback adds its error code, and the reward
     * callback adds its trade id.
     */
    private ZjDspRewardVideoAdListener videoListener() {
        return new ZjDspRewardVideoAdListener() {
            public void onRewardVideoAdLoaded(String tradeId) { hear("loaded"); loadedTrade = tradeId; }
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
        // The video opens as a dialog. Its page has the ad content at index 0 and the countdown
        // text at index 1.
        Dialog video = ShadowDialog.getLatestDialog();
        ViewGroup page = (ViewGroup) ((ViewGroup) video.findViewById(android.R.id.content)).getChildAt(0);
        // Clicking the countdown before it has run out adds no event, since the expected list has
        // no close at this point.
        page.getChildAt(1).performClick();
        // Clicking the ad content adds a click event and opens the landing page with the data
        // string checked here.
        page.getChildAt(0).performClick();
        assertEquals("http://dsp.example/landing/1", shadowOf(activity).getNextStartedActivity().getDataString());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // One second into the countdown the text reads 4s. Four more seconds bring it to the end,
        // after which the same view closes the ad.
        assertEquals("4s", ((TextView) page.getChildAt(1)).getText().toString());
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        page.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(ad.hasShown());
        // Showing the ad a second time reports an error, and the ad stays marked as shown.
        ad.showAD();
        assertTrue(ad.hasShown());
        assertFalse(loadedTrade.isEmpty());
        // cached comes before loaded. The reward arrives after complete and carries the trade id
        // from loading.
        assertEquals(List.of("cached", "loaded", "show", "click", "complete", "reward " + loadedTrade, "close", "error 40001"), heard);

        heard.clear();
        // A full video with an empty second id reports one error and no load.
        new ZjDspFullVideoAd(activity, videoListener(), "zj_dsp_full", "").loadAd();
        waitFor(() -> !heard.isEmpty());
        assertEquals(List.of("error 40000"), heard);
    }
}
