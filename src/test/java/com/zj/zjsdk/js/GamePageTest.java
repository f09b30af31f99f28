/*
 * Runs ZjGameActivity with a user and a game URL in its Intent and checks what its WebView gets:
 * the ZjJSSdk and ZjJSAdSdk JavaScript interfaces, ad events sent to the page as scripts, and
 * events broadcast as ZJSDK_Message intents. The heard helper gathers each distinct last-evaluated
 * script across polls, and broadcastEvents reads the event extra of every ZJSDK_Message broadcast
 * so far. The test loads and shows a reward video through the bridge, checks that a volume key
 * broadcasts nothing, then leaves through the home item.
 */
package com.zj.zjsdk.js;

import static com.ralnonia.wandeduo.ServerReplacement.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.ralnonia.wandeduo.ServerReplacement;
import com.zj.zjsdk.R;
import com.zj.zjsdk.ZjGameActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The game page: its JS objects, an ad asked for through the bridge, and leaving the game. */
@RunWith(RobolectricTestRunner.class)
public class GamePageTest {
    /**
     * Gathers scripts across polls, since the shadow keeps only the last script evaluated.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        ServerReplacement.initZjSdk(RuntimeEnvironment.getApplication());
    }

    private List<String> broadcastEvents() {
        List<String> sent = new ArrayList<>();
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            // Other broadcasts are skipped; the order is the order in which Robolectric recorded
            // them.
            if ("ZJSDK_Message".equals(intent.getAction())) {
                sent.add(intent.getStringExtra("event"));
            }
        }
        return sent;
    }

    /** The page's callback, as the page hears it: the last script the bridge ran. */
    private boolean heard(WebView page, String event) {
        String script = shadowOf(page).getLastEvaluatedJavascript();
        // Skips null and any script already recorded, so polling the same last script again adds
        // nothing.
        if (script != null && !events.contains(script)) {
            events.add(script);
        }
        // The event name is matched inside double quotes, so "onZjAdLoaded" does not match a
        // script holding "onZjAdLoaded1".
        return events.stream().anyMatch(s -> s.contains("\"" + event + "\""));
    }

    @Test
    public void pageAsksForARewardVideoThroughTheBridgeAndHearsItsEvents() throws Exception {
        Intent game = new Intent(RuntimeEnvironment.getApplication(), ZjGameActivity.class)
                .putExtra("uId", "10001").putExtra("uName", "玩家").putExtra("uIntegral", 30)
                .putExtra("url", "http://127.0.0.1/game.html").putExtra("adId", "zj_tt_reward_video");
        ZjGameActivity activity = Robolectric.buildActivity(ZjGameActivity.class, game).setup().get();
        WebView page = activity.findViewById(R.id.zj_gm_webView);
        assertEquals("http://127.0.0.1/game.html", shadowOf(page).getLastLoadedUrl());
        ZjJSSdk sdk = (ZjJSSdk) shadowOf(page).getJavascriptInterface("ZjJSSdk");
        assertEquals("玩家", new JSONObject(sdk.getUser()).getString("uName"));

        ZjJSAdSdk ads = (ZjJSAdSdk) shadowOf(page).getJavascriptInterface("ZjJSAdSdk");
        ads.loadAd("", "rewardVideo");
        waitFor(() -> heard(page, "onZjAdVideoCached"));
        // Only the load has been broadcast so far, as onZjAdLoaded1; the cached event reaches the
        // page but is not broadcast.
        assertEquals(List.of("onZjAdLoaded1"), broadcastEvents());
        ads.showAd();
        ShadowDialog.getLatestDialog().dismiss();
        waitFor(() -> heard(page, "onZjAdClose"));
        assertEquals(List.of("onZjAdLoaded1", "onZjAdReward1"), broadcastEvents());
        // A volume key press must not broadcast anything, so the list stays the same.
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(List.of("onZjAdLoaded1", "onZjAdReward1"), broadcastEvents());

        // Selecting home must finish the activity and make gameExit the last broadcast.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
        assertEquals("gameExit", broadcastEvents().get(broadcastEvents().size() - 1));
    }
}
