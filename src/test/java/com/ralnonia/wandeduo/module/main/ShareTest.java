/*
 * Robolectric tests drive the share tab, the invite-code dialogs, the inviter list screen and the
 * invite card popup against ServerReplacement, which is restarted before each test. Each test
 * builds users by logging in phone numbers and binding inviters through ServerReplacement. It then
 * attaches screens to one bare FragmentActivity and uses waitFor until asynchronous loads reach
 * views, reflected private fields, the latest toast or the shown dialogs. The host activity is the
 * state the steps of a test share, and tearDown destroys it so that nothing it owns outlives the
 * test.
 */
package com.ralnonia.wandeduo.module.main;

import static com.ralnonia.wandeduo.ServerReplacement.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnonia.baselibrary.utils.SPUtils;
import com.ralnonia.wandeduo.R;
import com.ralnonia.wandeduo.ServerReplacement;
import com.ralnonia.wandeduo.module.main.bean.IncomeRankingModel;
import com.ralnonia.wandeduo.module.share.ShareImagePop;
import com.ralnonia.wandeduo.module.user.InviterListActivity;
import com.ralnonia.wandeduo.module.user.UserInfoManager;
import com.ralnonia.wandeduo.widget.dialog.CommonConfirmDialog;
import com.ralnonia.wandeduo.widget.dialog.JoinCommunityDialog;
import com.ralnonia.wandeduo.widget.dialog.ShareDialog;
import com.ralnonia.wandeduo.widget.dialog.WriteInviteCodeDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The share tab, inviting and sharing against the replacement and the share SDK's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * Robolectric's application context, used for logins, shared preferences and system services
     * such as the clipboard.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The controller is kept so that tearDown can drive the same activity through pause, stop and
     * destroy.
     */
    private ActivityController<FragmentActivity> screen;
    private FragmentActivity host;

    @Before
    public void setUp() throws Exception {
        ServerReplacement.start();
        // setup() takes the activity to the resumed state, so fragments added later are attached
        // to a live, laid-out window.
        screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        host = screen.get();
    }

    @After
    public void tearDown() {
        // The screen goes with its popups, whose keyboard listeners would otherwise run in the next test.
        screen.pause().stop().destroy();
    }

    /**
     * commitNow makes the fragment's view exist on return, so callers can use getView() at once;
     * each call adds another fragment into android.R.id.content on top of any added earlier.
     */
    private ShareFragment shareTab() {
        ShareFragment share = ShareFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, share).commitNow();
        return share;
    }

    /**
     * The confirm click is followed by polling until the latest toast equals the expected answer,
     * so each call ends only after the dialog has reacted to that input.
     */
    private void confirm(Dialog dialog, String code, String answer) throws Exception {
        ((EditText) dialog.findViewById(R.id.et_invite_code)).setText(code);
        dialog.findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> answer.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Scans every dialog shown so far in the test, not just the latest, so the list size counts
     * how many confirm dialogs have appeared.
     */
    private static List<String> confirmTitles() {
        List<String> titles = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof CommonConfirmDialog) {
                titles.add(((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
            }
        }
        return titles;
    }

    @Test
    public void aNewUserBindsAnInviterThenHasAnOwnCodeToShare() throws Exception {
        String inviterCode = ServerReplacement.withOwnCode(host, "13900000601");
        // An empty code from loginAs means this user has no invite code of their own yet.
        assertEquals("", ServerReplacement.loginAs(app, "13900000602"));
        ShareFragment share = shareTab();
        // An empty inviteCode field shows that the tab has finished loading a profile without a
        // code, which is what makes the message icon open the write-code dialog.
        waitFor(() -> "".equals(ReflectionHelpers.getField(share, "inviteCode")));
        share.getView().findViewById(R.id.iv_message).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof WriteInviteCodeDialog);
        // A blank entry, an unknown code and the user's own number are each refused with their own
        // toast, and the dialog stays open for the next try.
        confirm(dialog, " ", "请输入推荐人邀请码或手机号");
        confirm(dialog, "WD999999", "邀请码不存在");
        confirm(dialog, "13900000602", "不能填写自己的邀请码");
        assertTrue(dialog.isShowing());
        // Only the inviter's real code is accepted, and acceptance closes the dialog.
        confirm(dialog, inviterCode, "填写成功，获得1000金币");
        assertFalse(dialog.isShowing());

        // Logging in again after binding now returns a non-empty code, which a fresh tab then
        // loads and shows on the share card.
        String ownCode = ServerReplacement.loginAs(app, "13900000602");
        assertFalse(ownCode.isEmpty());
        ShareFragment again = shareTab();
        waitFor(() -> ownCode.equals(ReflectionHelpers.getField(again, "inviteCode")));
        again.getView().findViewById(R.id.iv_message).performClick();
        assertEquals("邀请码：" + ownCode, ((TextView) ServerReplacement.onScreen(R.id.tv_share_text)).getText().toString());

        MineFragment mine = MineFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        // MineFragment's load stores the inviter's name in shared preferences under
        // inviter_info_name; the dialog built next reads the bound state from there.
        waitFor(() -> "用户0601".equals(SPUtils.getInstance(app).getString("inviter_info_name", "")));
        Dialog bound = new WriteInviteCodeDialog(host);
        bound.show();
        // Once an inviter is bound, the code entry layout is hidden and the inviter's name is
        // shown in its place.
        assertEquals(View.GONE, bound.findViewById(R.id.layout_invite).getVisibility());
        assertEquals("用户0601", ((TextView) bound.findViewById(R.id.tv_username)).getText().toString());

        InviterListActivity inviter = Robolectric.buildActivity(InviterListActivity.class).setup().get();
        waitFor(() -> "用户0601".contentEquals(((TextView) inviter.findViewById(R.id.tv_username)).getText()));
    }

    @Test
    public void shareTabShowsRankingAndInviteesAndReceivesTheIncomeOnce() throws Exception {
        // User 0612 is bound to 0611, and the test then logs in as 0611, so the inviter sees
        // exactly one invitee.
        String inviterCode = ServerReplacement.withOwnCode(host, "13900000611");
        ServerReplacement.loginAs(app, "13900000612");
        ServerReplacement.bindInviter(host, inviterCode);
        ServerReplacement.loginAs(app, "13900000611");
        ShareFragment share = shareTab();
        View tab = share.getView();
        RecyclerView invited = tab.findViewById(R.id.recyclerView);
        RecyclerView ranked = tab.findViewById(R.id.recyclerView2);
        // All three conditions must hold together: the sub-count text, one invitee row and at
        // least one ranking row.
        waitFor(() -> "1".contentEquals(((TextView) tab.findViewById(R.id.tv_sub_count)).getText())
                && invited.getChildCount() == 1 && ranked.getChildCount() > 0);
        assertEquals("用户0612", ((TextView) invited.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        // Positive heights show that the rows were laid out and not only bound.
        assertTrue(invited.getChildAt(0).getHeight() > 0 && ranked.getChildAt(0).getHeight() > 0);
        List<IncomeRankingModel.DataBean.ListsBean> ranking = share.mAdapter2.getData();
        // The ranking holds at most five entries and its top income is at least 0.5; the loop
        // below checks that incomes never rise down the list.
        assertTrue(ranking.size() <= 5 && ranking.get(0).getIncome() >= 0.5);
        for (int i = 1; i < ranking.size(); i++) {
            assertTrue(ranking.get(i - 1).getIncome() >= ranking.get(i).getIncome());
        }

        // The first receive click shows the received icon and exactly one confirm dialog whose
        // title carries the amount.
        tab.findViewById(R.id.tv_receive).performClick();
        waitFor(() -> tab.findViewById(R.id.iv_recive).getVisibility() == View.VISIBLE);
        assertEquals(List.of("成功领取0.50元"), confirmTitles());
        // A second click, after loading settles, adds no confirm dialog, so the income is paid
        // once.
        tab.findViewById(R.id.tv_receive).performClick();
        ServerReplacement.waitForLoading();
        assertEquals(1, confirmTitles().size());

        tab.findViewById(R.id.tv_tip).performClick();
        Dialog community = ShadowDialog.getLatestDialog();
        assertTrue(community instanceof JoinCommunityDialog);
        ImageView picture = community.findViewById(R.id.iv_user_avatar);
        // The avatar is clicked only once it is visible and holds a decoded bitmap.
        waitFor(() -> picture.isShown() && picture.getDrawable() instanceof BitmapDrawable);
        picture.performClick();
        assertFalse(community.isShowing());
        // Clicking the picture closes the community dialog and opens the share card with the
        // logged-in user's code, which here is the inviter's.
        assertEquals("邀请码：" + inviterCode, ((TextView) ServerReplacement.onScreen(R.id.tv_share_text)).getText().toString());
    }

    /** Lets the footer's animations run on. */
    private static boolean idled() {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return true;
    }

    /** A finger drawn slowly over the tab from one height to another, then lifted. */
    private void drag(float fromY, float toY) {
        // The gesture runs from the press, through ten moves 50 ms apart, to a lift at 800 ms.
        // Moves are interpolated linearly, so dragging from 600 to 200 passes 560, 520 and so on
        // down to 200, at the horizontal centre of the window.
        long start = SystemClock.uptimeMillis();
        float x = host.getWindow().getDecorView().getWidth() / 2f;
        host.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            host.dispatchTouchEvent(MotionEvent.obtain(start, start + i * 50, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 10, 0));
        }
        host.dispatchTouchEvent(MotionEvent.obtain(start, start + 800, MotionEvent.ACTION_UP, x, toY, 0));
        // One second of idle time lets any fling, load-more or refresh animation the gesture
        // started play out.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /**
     * getLocationOnScreen fills [x, y]; only the top y is returned.
     */
    private static int topOnScreen(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return at[1];
    }

    @Test
    @Config(qualifiers = "w411dp-h914dp")
    public void scrollingToTheInviteesEndShowsTheNextPageAndPullingAtTheTopRefreshes() throws Exception {
        String code = ServerReplacement.withOwnCode(host, "13900000631");
        // The loop is inclusive, so eleven users bind to 0631, one more than the ten the first
        // page holds.
        for (int i = 40; i <= 50; i++) {
            ServerReplacement.loginAs(app, "139000006" + i);
            ServerReplacement.bindInviter(host, code);
        }
        ServerReplacement.loginAs(app, "13900000631");
        ShareFragment share = shareTab();
        RecyclerView ranked = share.getView().findViewById(R.id.recyclerView2);
        RecyclerView invited = share.getView().findViewById(R.id.recyclerView);
        waitFor(() -> invited.getAdapter() != null && invited.getAdapter().getItemCount() == 10 && ranked.getChildCount() == 5);
        float height = host.getWindow().getDecorView().getHeight();
        // The fifth ranking row must be visible and the first invitee row must end above the
        // bottom of the screen before any dragging starts.
        assertTrue(ranked.getChildAt(4).isShown() && topOnScreen(invited) + invited.getChildAt(0).getHeight() < height);

        // Up to thirty upward swipes are tried, from three quarters to one quarter of the height,
        // until adapter position 10, the eleventh invitee, has a bound view.
        for (int i = 0; i < 30 && invited.findViewHolderForAdapterPosition(10) == null; i++) {
            drag(height * 3 / 4, height / 4);
            ServerReplacement.waitForLoading();
        }
        RecyclerView.ViewHolder eleventh = invited.findViewHolderForAdapterPosition(10);
        assertTrue(eleventh != null && eleventh.itemView.getHeight() > 0 && eleventh.itemView.isShown() && topOnScreen(eleventh.itemView) < height);
        // Reaching the eleventh row has to have loaded the second page.
        assertEquals(2, (int) ReflectionHelpers.<Integer>getField(share, "pageNo"));

        for (int i = 0; i < 30 && ReflectionHelpers.<Integer>getField(share, "pageNo") == 2; i++) {
            // Each pull starts 20 px below the list's top, clamped to the screen, and ends at the
            // bottom edge; it repeats until pageNo leaves 2.
            float from = Math.max(topOnScreen(invited), 0) + 20;
            drag(from, height - 1);
            ServerReplacement.waitForLoading();
        }
        // A refresh goes back to the first page, so the list shrinks to ten rows and pageNo
        // returns to 1.
        waitFor(() -> invited.getAdapter().getItemCount() == 10);
        assertEquals(1, (int) ReflectionHelpers.<Integer>getField(share, "pageNo"));

        InviterListActivity friends = Robolectric.buildActivity(InviterListActivity.class).setup().get();
        RecyclerView listed = friends.findViewById(R.id.recyclerView);
        waitFor(() -> listed.getAdapter().getItemCount() == 10);
        SmartRefreshLayout more = friends.findViewById(R.id.refreshLayout);
        // With the stored token replaced, the next load-more request is made without a valid
        // login; the test only waits for the layout to return to the idle state.
        UserInfoManager.getInstance(app).saveToken("expired");
        more.autoLoadMore();
        waitFor(() -> idled() && more.getState() == RefreshState.None);
        ServerReplacement.loginAs(app, "13900000631");
        more.autoLoadMore();
        // After logging in again, load-more succeeds and brings in the eleventh row.
        waitFor(() -> idled() && listed.getAdapter().getItemCount() == 11);
    }

    @Test
    public void inviteCardDrawsTheQrCodeCopiesTheCodeAndSharesToWeChat() throws Exception {
        String code = ServerReplacement.withOwnCode(host, "13900000621");
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        ShareImagePop card = new ShareImagePop(host);
        card.setData("", "inviteCode");
        card.showPopupWindow();
        // The card shows the user's code and draws a bitmap into the image view as soon as it is
        // shown.
        assertEquals("邀请码：" + code, ((TextView) card.findViewById(R.id.tv_share_text)).getText().toString());
        assertTrue(((ImageView) card.findViewById(R.id.iv_image)).getDrawable() instanceof BitmapDrawable);
        card.findViewById(R.id.ll_container_share).performClick();
        // Tapping the share container copies just the bare code to the clipboard.
        assertEquals(code, clipboard.getText().toString());

        card.findViewById(R.id.ll_container_share_wechat).performClick();
        // Before any package with the name below is installed, sharing ends with a toast that
        // starts with the failure text.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("分享失败"));
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Registering the package in the shadow package manager is enough for the next share, to
        // the circle target, to report success.
        shadowOf(app.getPackageManager()).installPackage(weChat);
        card.showPopupWindow();
        card.findViewById(R.id.ll_container_share_wechat_circle).performClick();
        waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));

        ShareDialog invite = new ShareDialog(host);
        invite.show();
        invite.findViewById(R.id.tv_copy).performClick();
        // The first copy click leaves the dialog open.
        assertTrue(invite.isShowing());
        // The share text arrives later and ends with the code in brackets; only then does a second
        // copy click copy it and close the dialog.
        waitFor(() -> ((TextView) invite.findViewById(R.id.tv_share_text)).getText().toString().endsWith("(邀请码：" + code + ")"));
        invite.findViewById(R.id.tv_copy).performClick();
        assertTrue(clipboard.getText().toString().contains(code));
        assertFalse(invite.isShowing());
    }
}
