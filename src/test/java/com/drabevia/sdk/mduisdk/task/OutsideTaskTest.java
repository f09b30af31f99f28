/*
 * Robolectric tests of the reading-task page against the server started in setUp. startReading
 * hosts an OutsideTaskFragment in a FragmentActivity and waits for its web view to open the first
 * news page. It then taps the page and reports full progress, waits for the interstitial dialog,
 * and dismisses it. Each test then advances the main looper's clock. One checks the reward and
 * progress the finished read shows. The other checks that removing the page mid-read leaves
 * nothing to fail on later.
 */
package com.drabevia.sdk.mduisdk.task;

import static com.ralnonia.wandeduo.ServerReplacement.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.drabevia.sdk.mduisdk.Constants;
import com.drabevia.sdk.mduisdk.R;
import com.ralnonia.wandeduo.ServerReplacement;
import com.tencent.smtt.sdk.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The reading-task page in a host activity, against the task server's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OutsideTaskTest {
    private String server;

    @Before
    public void setUp() throws Exception {
        // A server per test; its address is the prefix of the page URL awaited in startReading.
        server = ServerReplacement.startTaskServer();
    }

    /**
     * A down and an up at the same point, 50 ms apart, dispatched directly so the web view sees a
     * tap.
     */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 200, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 100, 200, 0));
    }

    private FragmentActivity activity;
    private OutsideTaskFragment page;

    /** Opens the task page, reads into the first news page and closes the interstitial, which starts the read countdown. */
    private View startReading() throws Exception {
        Intent host = new Intent(RuntimeEnvironment.getApplication(), FragmentActivity.class).putExtra(Constants.KEY_TITLE, "看新闻赚钱");
        activity = Robolectric.buildActivity(FragmentActivity.class, host).setup().get();
        page = OutsideTaskFragment.newInstance(1, true);
        // commitNow attaches the fragment synchronously, so getView below is not null.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        View root = page.getView();
        WebView web = root.findViewById(R.id.webview);
        // The page's WebView wraps a system WebView, whose shadow records the last loaded URL and
        // the chrome client.
        android.webkit.WebView system = (android.webkit.WebView) web.getView();
        // The page must open news item 101 from this test's server.
        waitFor(() -> (server + "news/101").equals(shadowOf(system).getLastLoadedUrl()));
        // No task is done yet, so progress reads 0 of 1.
        assertEquals("0/1", ((TextView) root.findViewById(R.id.tv_progress)).getText().toString());

        tap(system);
        // The tap plus a reported load of 100 percent is what brings up the interstitial dialog
        // awaited next.
        shadowOf(system).getWebChromeClient().onProgressChanged(system, 100);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Dismissing the interstitial starts the read countdown.
        ShadowDialog.getLatestDialog().dismiss();
        return root;
    }

    @Test
    public void aTaskIsReadAgainstTheServerWithAnInterstitialAndPaysItsReward() throws Exception {
        View root = startReading();
        // Three seconds of looper time let the read countdown finish, after which the reward toast
        // becomes visible showing 0.3.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        TextView reward = root.findViewById(R.id.tv_toast_reward);
        waitFor(() -> reward.getVisibility() == View.VISIBLE);
        assertEquals("+0.3元", reward.getText().toString());
        // Two more seconds, then the next-task offer of 0.5, progress of 1 of 1, and non-empty
        // bottom text are checked.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("继续下个任务，可获得0.5元", ((TextView) root.findViewById(R.id.tv_reward_next)).getText().toString());
        assertEquals("1/1", ((TextView) root.findViewById(R.id.tv_progress)).getText().toString());
        assertTrue(((TextView) root.findViewById(R.id.tv_bottom_text)).getText().length() > 0);
    }

    @Test
    public void leavingThePageMidReadStopsItsCountdown() throws Exception {
        startReading();
        // The fragment is removed right after the countdown starts. The test then runs ten seconds
        // of looper time and passes only if nothing throws.
        activity.getSupportFragmentManager().beginTransaction().remove(page).commitNow();
        // A countdown left running would finish the task on the destroyed page's web view.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
    }
}
