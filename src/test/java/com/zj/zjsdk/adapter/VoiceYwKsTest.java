/*
 * Exercises the voice red-packet ad, the voice reward video, the task-wall adapter and
 * KsSdkInitializer under Robolectric. setUp initializes the SDK and builds an Activity before each
 * test. Ad events go into a Heard log, either through its reward-video listener or through the
 * local hear helper that the anonymous listeners call. Dialog ads are driven by pressing the
 * positive button of the latest AlertDialog and then idling the main looper, so queued callbacks
 * run before the assertions.
 */
package com.zj.zjsdk.adapter;

import static com.ralnonia.wandeduo.ServerReplacement.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.component.dly.xzzq_ywsdk.YwSDK_WebActivity;
import com.ralnonia.wandeduo.ServerReplacement;
import com.zj.zjsdk.Heard;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjRedAd;
import com.zj.zjsdk.ad.ZjRedAdListener;
import com.zj.zjsdk.ad.ZjRewardVideoAd;
import com.zj.zjsdk.ad.ZjYwTaskListener;
import com.zj.zjsdk.ad.ks.KsSdkInitializer;
import com.zj.zjsdk.ad.yw.ZjYwTaskBean;

import org.json.JSONObject;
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

/** The voice red-packet and reward ads, the YW task wall and the Kuaishou start, against their stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class VoiceYwKsTest {
    private final Heard heard = new Heard();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        ServerReplacement.initZjSdk(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Lets the anonymous listeners below append to the same log that Heard's own listeners use.
     */
    private void hear(String event) {
        heard.add(event);
    }

    @Test
    public void redAdOffersTheAppsRewardAndEndsWhenTheReadsRunOut() throws Exception {
        ZjRedAd red = new ZjRedAd(activity, new ZjRedAdListener() {
            public void onZjAdLoad() { hear("loaded"); }
            public void onZjAdShow() { hear("show"); }
            public void onZjVoiceComplete() { hear("voice complete"); }
            public void onZjAdSuccess(int adCount, int rewardCount) { hear("success " + adCount + " " + rewardCount); }
            public void onZjAdClose() { hear("close"); }
            public void onZjAdError(ZjAdError e) { hear("error " + e.getErrorCode()); }
            // Returns half the read count as a float; the dialog text must end with "40.0金币", and
            // 80 / 2f = 40.0, which matches the 80 and 40 that onZjAdSuccess reports.
            public float onGetRewardInfo(int readCount, int rewardType) { return readCount / 2f; }
        }, "zj_volice_red");
        // Three full rounds must succeed; the log is cleared at the end of each round, so the next
        // round's assertion sees only its own events.
        for (int read = 1; read <= 3; read++) {
            red.loadRedAd();
            waitFor(() -> heard.contains("loaded"));
            red.showRedAd();
            AlertDialog page = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(((TextView) page.findViewById(android.R.id.message)).getText().toString().endsWith("40.0金币"));
            page.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Idling runs whatever the button press queued on the main looper, so success and
            // close are in the log before the check.
            ShadowLooper.idleMainLooper();
            assertEquals(List.of("loaded", "show", "success 80 40", "close"), heard);
            heard.clear();
        }
        // A fourth load, after three successful reads, must end in error 999005 instead of loaded.
        red.loadRedAd();
        waitFor(() -> !heard.isEmpty());
        assertEquals(List.of("error 999005"), heard);
    }

    @Test
    public void voiceRewardVideoGivesItsReward() throws Exception {
        // Uses Heard's reward listener, so the close appears as "close" and the reward carries its
        // id.
        ZjRewardVideoAd ad = new ZjRewardVideoAd(activity, "zj_volice_reward_video", heard.rewardVideo());
        ad.loadAd();
        waitFor(() -> heard.contains("cached"));
        ad.showAD();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("loaded", "cached", "show", "reward volice_reward_video_1-1", "close"), heard);
    }

    @Test
    public void ywTaskWallListsItsTasksByPageForASignedUser() throws Exception {
        List<ZjYwTaskBean> tasks = new ArrayList<>();
        YwTaskAdapter wall = new YwTaskAdapter(activity, "yw_task_1", new ZjYwTaskListener() {
            public void onZjAdLoad(List<ZjYwTaskBean> page) { tasks.addAll(page); hear("page " + page.size()); }
            public void onZjAdError(ZjAdError e) { hear("error " + e.getErrorCode()); }
        });
        // The first load comes before any user id is set and must end in error 1000; after
        // setUserId, page 1 returns ten tasks and page 2 returns two.
        wall.loadAdTasks(1);
        waitFor(() -> !heard.isEmpty());
        wall.setUserId("10001");
        wall.loadAdTasks(1);
        // Each load is awaited by the log size, so the three entries stay in request order.
        waitFor(() -> heard.size() == 2);
        wall.loadAdTasks(2);
        waitFor(() -> heard.size() == 3);
        assertEquals(List.of("error 1000", "page 10", "page 2"), heard);

        // Index 11 is the second task of page 2, because page 1 filled indexes 0 to 9; clicking it
        // must start YwSDK_WebActivity with that task's id, 7012, as the taskId extra.
        wall.clickTask(tasks.get(11).id, tasks.get(11).type);
        Intent task = shadowOf(activity).getNextStartedActivity();
        assertEquals(YwSDK_WebActivity.class.getName(), task.getComponent().getClassName());
        assertEquals("7012", task.getStringExtra("taskId"));
    }

    @Test
    public void kuaishouStartsWithAnAppId() throws Exception {
        // initSdk succeeds when its JSON has an appId and fails when the key is absent; initAppId
        // takes the id directly, so a null config is passed there.
        assertTrue(new KsSdkInitializer(activity, new JSONObject().put("appId", "ks_app_1")).initSdk());
        assertFalse(new KsSdkInitializer(activity, new JSONObject()).initSdk());
        assertTrue(new KsSdkInitializer(activity, null).initAppId("ks_app_2"));
    }
}
