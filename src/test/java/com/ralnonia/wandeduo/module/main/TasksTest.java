/*
 * Robolectric tests cover the tasks tab in MainActivity, the game centre fragment, the game launch
 * activities with their help and permission steps, TaskMoreActivity and TaskDownLoadActivity. Each
 * test starts ServerReplacement and logs users in through it where needed. Navigation is asserted
 * from the next started intent on a shadow activity, and the tests build the target activities
 * from those intents. The permission step is driven by granting the permission in the shadow
 * application and calling onRequestPermissionsResult directly.
 */
package com.ralnonia.wandeduo.module.main;

import static com.ralnonia.wandeduo.ServerReplacement.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.component.dly.xzzq_ywsdk.YwSDK_WebActivity;
import com.duoyou.task.openapi.DyAdActivity;
import com.ralnonia.baselibrary.utils.SPUtils;
import com.ralnonia.wandeduo.R;
import com.ralnonia.wandeduo.ServerReplacement;
import com.ralnonia.wandeduo.ad.ddz.GameActivity;
import com.ralnonia.wandeduo.ad.dy.GameDyActivity;
import com.ralnonia.wandeduo.ad.dy.GameDyDetailActivity;
import com.ralnonia.wandeduo.ad.yw.YWActivity;
import com.ralnonia.wandeduo.base.HelpWebViewActivity;
import com.ralnonia.wandeduo.base.WebViewActivity;
import com.ralnonia.wandeduo.module.user.TaskDownLoadActivity;
import com.ralnonia.wandeduo.module.user.TaskMoreActivity;
import com.ralnonia.wandeduo.module.user.login.activity.LoginActivity;
import com.ralnonia.wandeduo.widget.dialog.WriteInviteCodeDialog;
import com.tencent.smtt.sdk.WebView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The tasks tab, the game centre, the game pages and the task screens against the replacement. */
@RunWith(RobolectricTestRunner.class)
public class TasksTest {

    @Before
    public void setUp() throws Exception {
        ServerReplacement.start();
    }

    /**
     * Returns the class name of the next started activity, or null when none was started; each
     * call takes that intent off the queue.
     */
    private static String started(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * Returns the whole intent, for tests that need its extras or type or that build the target
     * activity from it.
     */
    private static Intent startedIntent(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void tasksTabShowsTheGameListsAndOpensTheGames() throws Exception {
        ServerReplacement.loginAs(RuntimeEnvironment.getApplication(), "13900000501");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView recommends = main.findViewById(R.id.recyclerView);
        RecyclerView fastEarn = main.findViewById(R.id.recyclerView2);
        RecyclerView discover = main.findViewById(R.id.recyclerView3);
        // The three lists load 4, 3 and 3 items.
        waitFor(() -> recommends.getAdapter().getItemCount() == 4 && fastEarn.getAdapter().getItemCount() == 3
                && discover.getAdapter().getItemCount() == 3);
        // A manual measure and a fixed-size layout make the RecyclerView create child views, so
        // that getChildAt(0) has a row to click.
        recommends.measure(0, 0);
        recommends.layout(0, 0, 1080, 2000);
        recommends.getChildAt(0).performClick();
        Intent detail = startedIntent(main);
        assertEquals(GameDyDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Building the detail screen from its intent starts the ad activity at once, with advertId
        // 5001 carried in the extras.
        GameDyDetailActivity detailPage = Robolectric.buildActivity(GameDyDetailActivity.class, detail).setup().get();
        Intent wall = startedIntent(detailPage);
        assertEquals(DyAdActivity.class.getName(), wall.getComponent().getClassName());
        assertEquals("5001", wall.getStringExtra("advertId"));

        main.findViewById(R.id.iv_play_rec).performClick();
        assertEquals(GameDyActivity.class.getName(), started(main));
        // The message icon of the RenwFragment inside MainActivity opens a web page, whose loaded
        // URL is checked on the built WebViewActivity.
        main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof RenwFragment).findFirst().get()
                .getView().findViewById(R.id.iv_message).performClick();
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, startedIntent(main)).setup().get();
        assertEquals("http://games.example/app/game.html", ((WebView) page.findViewById(R.id.webView)).getUrl());
        main.onDestroy();
    }

    @Test
    public void gameCentreEntriesOpenTheirGamesOnlyWhenLoggedIn() throws Exception {
        GameCenterFragment centre = GameCenterFragment.newInstance();
        Activity host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        ((androidx.fragment.app.FragmentActivity) host).getSupportFragmentManager().beginTransaction().add(android.R.id.content, centre).commitNow();
        centre.getView().findViewById(R.id.iv_ad1).performClick();
        // While logged out, the first entry starts LoginActivity instead of a game.
        assertEquals(LoginActivity.class.getName(), started(host));

        // The login goes through the host activity as the context; after it, each of the three
        // entries starts its own activity.
        ServerReplacement.loginAs(host, "13900000502");
        centre.getView().findViewById(R.id.iv_ad1).performClick();
        assertEquals(GameDyActivity.class.getName(), started(host));
        centre.getView().findViewById(R.id.iv_ad2).performClick();
        assertEquals(YWActivity.class.getName(), started(host));
        centre.getView().findViewById(R.id.iv_ad3).performClick();
        assertEquals(GameActivity.class.getName(), started(host));
    }

    @Test
    public void gamePagesGoThroughTheHelpUntilItIsNoLongerWanted() throws Exception {
        ServerReplacement.loginAs(RuntimeEnvironment.getApplication(), "13900000503");
        // On the first launch, GameDyActivity starts the help page instead of the ad activity.
        GameDyActivity first = Robolectric.buildActivity(GameDyActivity.class).setup().get();
        Intent help = startedIntent(first);
        assertEquals(HelpWebViewActivity.class.getName(), help.getComponent().getClassName());

        HelpWebViewActivity helpPage = Robolectric.buildActivity(HelpWebViewActivity.class, help).setup().get();
        helpPage.findViewById(R.id.iv_check).performClick();
        helpPage.findViewById(R.id.iv_check).performClick();
        // After two clicks on the check view, shared preferences hold 2 under game_help.
        assertEquals(2, SPUtils.getInstance(helpPage).getInt("game_help", 0));
        helpPage.findViewById(R.id.tv_title).performClick();
        // The title click starts the ad activity and finishes the help page.
        assertEquals(DyAdActivity.class.getName(), started(helpPage));
        assertTrue(helpPage.isFinishing());

        GameDyActivity again = Robolectric.buildActivity(GameDyActivity.class).setup().get();
        // A later launch goes straight to the ad activity without the help page.
        assertEquals(DyAdActivity.class.getName(), started(again));

        YWActivity asking = Robolectric.buildActivity(YWActivity.class).setup().get();
        // YWActivity first requests READ_PHONE_STATE.
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(asking).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The permission is granted in the shadow application before the result, with request code
        // 3, is delivered by hand. The activity then starts a new YWActivity, and that instance
        // opens the SDK web activity.
        asking.onRequestPermissionsResult(3, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent reopened = startedIntent(asking);
        assertEquals(YWActivity.class.getName(), reopened.getComponent().getClassName());
        YWActivity yw = Robolectric.buildActivity(YWActivity.class, reopened).setup().get();
        assertEquals(YwSDK_WebActivity.class.getName(), started(yw));
    }

    @Test
    public void taskMoreAsksForAnInviterUntilTheUserHasACode() throws Exception {
        ServerReplacement.loginAs(RuntimeEnvironment.getApplication(), "13900000504");
        TaskMoreActivity more = Robolectric.buildActivity(TaskMoreActivity.class).setup().get();
        // An empty inviteCode means the user has no code yet, so iv_ad2 opens the write-code
        // dialog.
        waitFor(() -> "".equals(ReflectionHelpers.getField(more, "inviteCode")));
        more.findViewById(R.id.iv_ad2).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof WriteInviteCodeDialog);

        String code = ServerReplacement.withOwnCode(more, "13900000504");
        // Once the user has a code, a new screen loads it, and iv_ad2 shows the share card with
        // that code instead.
        TaskMoreActivity again = Robolectric.buildActivity(TaskMoreActivity.class).setup().get();
        waitFor(() -> code.equals(ReflectionHelpers.getField(again, "inviteCode")));
        again.findViewById(R.id.iv_ad2).performClick();
        assertEquals("邀请码：" + code, ((TextView) ServerReplacement.onScreen(R.id.tv_share_text)).getText().toString());
        // The screen never leaves the event bus; it would reload on every later sign-out (event 11).
        EventBus.getDefault().unregister(more);
        EventBus.getDefault().unregister(again);
    }

    @Test
    public void taskDownloadWalksItsGuideThenDownloadsAndHandsThePackageToTheInstaller() throws Exception {
        TaskDownLoadActivity task = Robolectric.buildActivity(TaskDownLoadActivity.class).setup().get();
        ViewGroup content = task.findViewById(android.R.id.content);
        // Index 1 of the content view is where each guide overlay sits; while one is shown, the
        // content holds screen + 1 children.
        int screen = 1;
        for (int step = 0; step < 3; step++) {
            // Idling before each step lets the next overlay be added before the child count is
            // checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(screen + 1, content.getChildCount());
            ((ViewGroup) content.getChildAt(screen)).getChildAt(0).performClick();
        }
        // After three clicks on the overlays, only the page's own layout is left.
        assertEquals(screen, content.getChildCount());

        task.findViewById(R.id.tv_receive).performClick();
        // Receiving downloads the package; after the done toast, an install intent with the APK
        // MIME type has been started and the button reads 100%.
        waitFor(() -> "下载完成".equals(ShadowToast.getTextOfLatestToast()));
        Intent install = startedIntent(task);
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("100%", ((TextView) task.findViewById(R.id.tv_receive)).getText().toString());

        PackageInfo partner = new PackageInfo();
        partner.packageName = "com.qiyun.wangdeduo";
        // With a package of that name installed, the open-app button starts an intent aimed at
        // that package.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(partner);
        TaskDownLoadActivity installed = Robolectric.buildActivity(TaskDownLoadActivity.class).setup().get();
        installed.findViewById(R.id.tv_openapp).performClick();
        assertEquals("com.qiyun.wangdeduo", startedIntent(installed).getComponent().getPackageName());
    }
}
