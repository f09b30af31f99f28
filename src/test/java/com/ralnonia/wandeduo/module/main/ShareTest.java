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
import com.ralnonia.wandeduo.widget.dialog.CommonConfirmDialog;
import com.ralnonia.wandeduo.widget.dialog.JoinCommunityDialog;
import com.ralnonia.wandeduo.widget.dialog.ShareDialog;
import com.ralnonia.wandeduo.widget.dialog.WriteInviteCodeDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** The share tab, inviting and sharing against the replacement and the share SDK's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private FragmentActivity host;

    @Before
    public void setUp() throws Exception {
        ServerReplacement.start();
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    private ShareFragment shareTab() {
        ShareFragment share = ShareFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, share).commitNow();
        return share;
    }

    private void confirm(Dialog dialog, String code, String answer) throws Exception {
        ((EditText) dialog.findViewById(R.id.et_invite_code)).setText(code);
        dialog.findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> answer.equals(ShadowToast.getTextOfLatestToast()));
    }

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
        assertEquals("", ServerReplacement.loginAs(app, "13900000602"));
        ShareFragment share = shareTab();
        waitFor(() -> "".equals(ReflectionHelpers.getField(share, "inviteCode")));
        share.getView().findViewById(R.id.iv_message).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof WriteInviteCodeDialog);
        confirm(dialog, " ", "请输入推荐人邀请码或手机号");
        confirm(dialog, "WD999999", "邀请码不存在");
        confirm(dialog, "13900000602", "不能填写自己的邀请码");
        assertTrue(dialog.isShowing());
        confirm(dialog, inviterCode, "填写成功，获得1000金币");
        assertFalse(dialog.isShowing());

        String ownCode = ServerReplacement.loginAs(app, "13900000602");
        assertFalse(ownCode.isEmpty());
        ShareFragment again = shareTab();
        waitFor(() -> ownCode.equals(ReflectionHelpers.getField(again, "inviteCode")));
        again.getView().findViewById(R.id.iv_message).performClick();
        assertEquals("邀请码：" + ownCode, ((TextView) ServerReplacement.onScreen(R.id.tv_share_text)).getText().toString());

        MineFragment mine = MineFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        waitFor(() -> "用户0601".equals(SPUtils.getInstance(app).getString("inviter_info_name", "")));
        Dialog bound = new WriteInviteCodeDialog(host);
        bound.show();
        assertEquals(View.GONE, bound.findViewById(R.id.layout_invite).getVisibility());
        assertEquals("用户0601", ((TextView) bound.findViewById(R.id.tv_username)).getText().toString());

        InviterListActivity inviter = Robolectric.buildActivity(InviterListActivity.class).setup().get();
        waitFor(() -> "用户0601".contentEquals(((TextView) inviter.findViewById(R.id.tv_username)).getText()));
    }

    @Test
    public void shareTabShowsRankingAndInviteesAndReceivesTheIncomeOnce() throws Exception {
        String inviterCode = ServerReplacement.withOwnCode(host, "13900000611");
        ServerReplacement.loginAs(app, "13900000612");
        ServerReplacement.bindInviter(host, inviterCode);
        ServerReplacement.loginAs(app, "13900000611");
        ShareFragment share = shareTab();
        View tab = share.getView();
        RecyclerView invited = tab.findViewById(R.id.recyclerView);
        RecyclerView ranked = tab.findViewById(R.id.recyclerView2);
        waitFor(() -> "1".contentEquals(((TextView) tab.findViewById(R.id.tv_sub_count)).getText())
                && invited.getChildCount() == 1 && ranked.getChildCount() > 0);
        assertEquals("用户0612", ((TextView) invited.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertTrue(invited.getChildAt(0).getHeight() > 0 && ranked.getChildAt(0).getHeight() > 0);
        List<IncomeRankingModel.DataBean.ListsBean> ranking = share.mAdapter2.getData();
        assertTrue(ranking.size() <= 5 && ranking.get(0).getIncome() >= 0.5);
        for (int i = 1; i < ranking.size(); i++) {
            assertTrue(ranking.get(i - 1).getIncome() >= ranking.get(i).getIncome());
        }

        tab.findViewById(R.id.tv_receive).performClick();
        waitFor(() -> tab.findViewById(R.id.iv_recive).getVisibility() == View.VISIBLE);
        assertEquals(List.of("成功领取0.50元"), confirmTitles());
        tab.findViewById(R.id.tv_receive).performClick();
        ServerReplacement.waitForLoading();
        assertEquals(1, confirmTitles().size());

        tab.findViewById(R.id.tv_tip).performClick();
        Dialog community = ShadowDialog.getLatestDialog();
        assertTrue(community instanceof JoinCommunityDialog);
        ImageView picture = community.findViewById(R.id.iv_user_avatar);
        waitFor(() -> picture.isShown() && picture.getDrawable() instanceof BitmapDrawable);
        picture.performClick();
        assertFalse(community.isShowing());
        assertEquals("邀请码：" + inviterCode, ((TextView) ServerReplacement.onScreen(R.id.tv_share_text)).getText().toString());
    }

    @Test
    public void inviteCardDrawsTheQrCodeCopiesTheCodeAndSharesToWeChat() throws Exception {
        String code = ServerReplacement.withOwnCode(host, "13900000621");
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        ShareImagePop card = new ShareImagePop(host);
        card.setData("", "inviteCode");
        card.showPopupWindow();
        assertEquals("邀请码：" + code, ((TextView) card.findViewById(R.id.tv_share_text)).getText().toString());
        assertTrue(((ImageView) card.findViewById(R.id.iv_image)).getDrawable() instanceof BitmapDrawable);
        card.findViewById(R.id.ll_container_share).performClick();
        assertEquals(code, clipboard.getText().toString());

        card.findViewById(R.id.ll_container_share_wechat).performClick();
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("分享失败"));
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(weChat);
        card.showPopupWindow();
        card.findViewById(R.id.ll_container_share_wechat_circle).performClick();
        waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));

        ShareDialog invite = new ShareDialog(host);
        invite.show();
        waitFor(() -> ((TextView) invite.findViewById(R.id.tv_share_text)).getText().toString().endsWith("(邀请码：" + code + ")"));
        invite.findViewById(R.id.tv_copy).performClick();
        assertTrue(clipboard.getText().toString().contains(code));
        assertFalse(invite.isShowing());
    }
}
