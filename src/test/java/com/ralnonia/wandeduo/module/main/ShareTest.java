package com.ralnonia.wandeduo.module.main;

import static com.ralnonia.wandeduo.ServerReplacement.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnonia.wandeduo.R;
import com.ralnonia.wandeduo.ServerReplacement;
import com.ralnonia.wandeduo.module.main.bean.IncomeRankingModel;
import com.ralnonia.wandeduo.module.share.ShareImagePop;
import com.ralnonia.wandeduo.module.share.awake.AwakeUtils;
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
    public void anInviterIsBoundOnceAndShowsInBothLists() throws Exception {
        ServerReplacement.loginAs(app, "13900000601");
        String ownCode = ServerReplacement.loginAs(app, "13900000602");
        ShareFragment share = shareTab();
        share.getView().findViewById(R.id.iv_message).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof WriteInviteCodeDialog);
        confirm(dialog, "WD999999", "邀请码不存在");
        confirm(dialog, ownCode, "不能填写自己的邀请码");
        assertTrue(dialog.isShowing());
        confirm(dialog, "13900000601", "填写成功，获得1000金币");
        assertFalse(dialog.isShowing());
        Dialog again = new WriteInviteCodeDialog(host);
        again.show();
        confirm(again, "13900000601", "已经填写过邀请码");

        InviterListActivity mine = Robolectric.buildActivity(InviterListActivity.class).setup().get();
        waitFor(() -> "用户0601".contentEquals(((TextView) mine.findViewById(R.id.tv_username)).getText()));

        ServerReplacement.loginAs(app, "13900000601");
        InviterListActivity inviters = Robolectric.buildActivity(InviterListActivity.class).setup().get();
        RecyclerView invited = inviters.findViewById(R.id.recyclerView);
        waitFor(() -> invited.getAdapter().getItemCount() == 1);
        assertEquals("用户0602", ((TextView) invited.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void shareTabShowsRankingAndInvitedCountAndReceivesTheIncomeOnce() throws Exception {
        String inviterCode = ServerReplacement.loginAs(app, "13900000611");
        ServerReplacement.loginAs(app, "13900000612");
        ServerReplacement.bindInviter(host, inviterCode);
        ServerReplacement.loginAs(app, "13900000611");
        ShareFragment share = shareTab();
        View tab = share.getView();
        waitFor(() -> "1".contentEquals(((TextView) tab.findViewById(R.id.tv_sub_count)).getText())
                && share.mAdapter2.getItemCount() > 0);
        List<IncomeRankingModel.DataBean.ListsBean> ranking = share.mAdapter2.getData();
        assertTrue(ranking.size() <= 5 && ranking.get(0).getIncome() >= 0.5);
        for (int i = 1; i < ranking.size(); i++) {
            assertTrue(ranking.get(i - 1).getIncome() >= ranking.get(i).getIncome());
        }

        tab.findViewById(R.id.tv_receive).performClick();
        waitFor(() -> tab.findViewById(R.id.iv_recive).getVisibility() == View.VISIBLE);
        assertEquals(List.of("成功领取0.50元"), confirmTitles());
        tab.findViewById(R.id.tv_receive).performClick();
        waitFor(() -> true);
        assertEquals(1, confirmTitles().size());

        tab.findViewById(R.id.tv_tip).performClick();
        Dialog community = ShadowDialog.getLatestDialog();
        assertTrue(community instanceof JoinCommunityDialog);
        waitFor(() -> true);
        assertTrue(community.isShowing());
    }

    @Test
    public void inviteCardDrawsTheQrCodeCopiesTheCodeAndSharesToWeChat() throws Exception {
        String code = ServerReplacement.loginAs(app, "13900000621");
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

    @Test
    public void wakeUpLinkParametersAreReadThenHandledOnce() {
        AwakeUtils.getAwakeParams(app, new Intent(Intent.ACTION_VIEW, Uri.parse("wdd://open/page?pathType=2&data=7")));
        assertEquals("2", AwakeUtils.mWakeUpParams.get("pathType"));
        AwakeUtils.doAwakeParams(app);
        assertNull(AwakeUtils.mWakeUpParams);
    }
}
