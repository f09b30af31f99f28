/*
 * Drives the mine tab, the withdrawal screens, the profit pages, settings and personal info
 * through Robolectric against ServerReplacement, which each test starts fresh in setUp before
 * logging users in. Tests create users with ServerReplacement.loginAs and bindInviter, build the
 * screens, click their views, and poll with waitFor until asynchronous replies have reached the
 * views, toasts or SharedPreferences. Small helpers read the next started activity, the newest
 * dialog of a given class and a RecyclerView's laid-out rows. Because Robolectric's
 * started-activity queue is consumed as it is read, each click is checked right after it is made.
 */
package com.ralnonia.wandeduo.module.user;

import static com.ralnonia.wandeduo.ServerReplacement.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.ralnonia.baselibrary.utils.SPUtils;
import com.ralnonia.wandeduo.R;
import com.ralnonia.wandeduo.ServerReplacement;
import com.ralnonia.wandeduo.domain.event.TypeEvent;
import com.ralnonia.wandeduo.module.main.MineFragment;
import com.ralnonia.wandeduo.module.user.login.activity.LoginActivity;
import com.ralnonia.wandeduo.module.user.settings.AboutActivity;
import com.ralnonia.wandeduo.module.user.settings.SettingsActivity;
import com.ralnonia.wandeduo.module.user.settings.personalinfo.ModifyNicknameActivity;
import com.ralnonia.wandeduo.module.user.settings.personalinfo.PersonalInfoActivity;
import com.ralnonia.wandeduo.widget.dialog.BindAccDialog;
import com.ralnonia.wandeduo.widget.dialog.CommonConfirmDialog;
import com.ralnonia.wandeduo.widget.dialog.HelpDialog;
import com.ralnonia.wandeduo.widget.dialog.ShareDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** The mine tab, the wallet, the profit, settings and personal info screens against the replacement. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {
    /**
     * The Robolectric application, used as the context for logging in and for files in the cache
     * directory.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A bare activity that hosts fragments and serves as the context for binding an inviter; it is
     * rebuilt before each test.
     */
    private FragmentActivity host;

    /**
     * The replacement has to be running before the host is built, so that anything the host
     * reaches over the network gets a reply.
     */
    @Before
    public void setUp() throws Exception {
        ServerReplacement.start();
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /**
     * Pops the next intent from the activity's started-activity queue and returns its target class
     * name, or null if nothing was started. Because reading removes the entry, each click can be
     * checked against exactly one screen.
     */
    private static String started(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private static <T extends Dialog> T latest(Class<T> type) {
        Dialog dialog = null;
        // Robolectric lists shown dialogs in the order they were shown, so the last match is the
        // newest dialog of that class.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(shown)) {
                dialog = shown;
            }
        }
        // Returns null when no dialog of that class has been shown, because casting null succeeds.
        return type.cast(dialog);
    }

    /**
     * Assumes the view with that id is a TextView and fails with a cast exception if it is not.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Waits for the toast rather than asserting on it at once, because toasts that follow a server
     * reply appear only after the reply arrives.
     */
    private static void toast(String text) throws Exception {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A user who wrote an inviter's phone: the new-person reward gives 1000 coins (1 yuan). */
    private void invitedUser(String inviterPhone, String phone) throws Exception {
        // The inviter logs in first so that its phone is a known account. The second login leaves
        // the invited user as the current user, and that user then binds the inviter.
        ServerReplacement.loginAs(app, inviterPhone);
        ServerReplacement.loginAs(app, phone);
        ServerReplacement.bindInviter(host, inviterPhone);
    }

    /** The list's rows as laid out on screen: each has a height; their texts of that id. */
    private static List<String> rows(RecyclerView list, int id) {
        // Only children that are currently attached count, so the list holds the visible rows in
        // screen order.
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // A height of zero would mean the row was bound but never laid out, so each row must
            // have a positive height.
            assertTrue(list.getChildAt(i).getHeight() > 0);
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    /**
     * Checks both the logged-out tab, which sends the user to login, and the logged-in tab with
     * its name, coins, ad container and row targets.
     */
    @Test
    public void mineTabShowsTheUserAndItsAdAndOpensItsRows() throws Exception {
        MineFragment loggedOut = MineFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, loggedOut).commitNow();
        // With nobody logged in, the cash row starts LoginActivity and does not start
        // CashActivity.
        loggedOut.getView().findViewById(R.id.rl_container_cash).performClick();
        assertEquals(LoginActivity.class.getName(), started(host));

        // The ZJ SDK is initialised before the logged-in tab is built, so that the tab can fill
        // its container view.
        ServerReplacement.initZjSdk(app);
        invitedUser("13900000701", "13900000702");
        MineFragment mine = MineFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, mine).commitNow();
        View tab = mine.getView();
        // The default name is 用户 followed by the phone's last four digits, so 13900000702 shows as
        // 用户0702.
        assertEquals("用户0702", ((TextView) tab.findViewById(R.id.tv_username)).getText().toString());
        // The tab's coin count must reach 1000, which is the new-person reward, and the container
        // must get a child view. Both arrive asynchronously, so the test polls for them together.
        waitFor(() -> "1000".contentEquals(((TextView) tab.findViewById(R.id.tv_my_acc_point)).getText())
                && ((ViewGroup) tab.findViewById(R.id.container)).getChildCount() > 0);

        // The two arrays are parallel, and the click at index i must start the screen at index i.
        // If a row is added, both arrays need the new entry at the same position.
        int[] rows = {R.id.iv_settings, R.id.iv_user_avatar, R.id.rl_container_cash, R.id.rl_container_profit,
                R.id.rl_container_friend, R.id.rl_container_order, R.id.rl_container_rank};
        Class<?>[] screens = {SettingsActivity.class, PersonalInfoActivity.class, CashActivity.class, ProfitActivity.class,
                InviterListActivity.class, SysMessageActivity.class, TaskMoreActivity.class};
        // started() reads each click's intent straight after the click, so each screen is matched
        // with the row that opened it.
        for (int i = 0; i < rows.length; i++) {
            tab.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), started(host));
        }
        // The friends screen's title has to match the text of the friend row's first child.
        InviterListActivity friends = Robolectric.buildActivity(InviterListActivity.class).setup().get();
        assertEquals(((TextView) ((ViewGroup) tab.findViewById(R.id.rl_container_friend)).getChildAt(0)).getText().toString(),
                text(friends, R.id.tv_bl_title));

        // The community row does not start a screen. Its first child must read 加入社区, and after the
        // click an image view appears on screen.
        tab.findViewById(R.id.rl_container_address).performClick();
        assertEquals("加入社区", ((TextView) ((ViewGroup) tab.findViewById(R.id.rl_container_address)).getChildAt(0)).getText().toString());
        // The image view is looked up after the click; the test then waits for a bitmap to load
        // into it.
        ImageView picture = ServerReplacement.onScreen(R.id.iv_image);
        waitFor(() -> picture.getDrawable() instanceof BitmapDrawable);
    }

    /**
     * The user has 1 yuan from the new-person reward. The test binds a payout account, has a
     * withdrawal above the balance refused, has one within it accepted, and then checks the new
     * balance and the records list.
     */
    @Test
    public void withdrawalNeedsAnAccountStaysWithinTheBalanceAndIsListed() throws Exception {
        // After the reward, this user's maximum withdrawal is 1.0 yuan.
        invitedUser("13900000711", "13900000712");
        CashActivity cash = Robolectric.buildActivity(CashActivity.class).setup().get();
        // With no account bound, CashActivity opens BindAccDialog by itself. The test waits for
        // that dialog and for the balance line to appear.
        waitFor(() -> latest(BindAccDialog.class) != null && text(cash, R.id.tv_available_cash_amount).equals("最大可提现：1.0元"));
        // The account and the name are typed into the dialog before confirming.
        BindAccDialog account = latest(BindAccDialog.class);
        ((EditText) account.findViewById(R.id.et_account)).setText("pay@example.com");
        ((EditText) account.findViewById(R.id.et_name)).setText("张三");
        account.findViewById(R.id.tv_confirm).performClick();
        // Once binding succeeds, the account shows on the cash screen.
        waitFor(() -> text(cash, R.id.tv_third_party_username).equals("pay@example.com"));

        EditText amount = cash.findViewById(R.id.et_cash_amount);
        // 1.5 is more than the 1.0 balance, so the request is refused with 余额不足 (insufficient
        // balance).
        amount.setText("1.5");
        cash.findViewById(R.id.tv_apply_cash).performClick();
        toast("余额不足");
        // 0.29 fits within the balance. Success shows a toast and opens the withdrawal records.
        amount.setText("0.29");
        cash.findViewById(R.id.tv_apply_cash).performClick();
        toast("提现申请已提交");
        // This intent is reused below to build CashDetailActivity with the same extras the app
        // passed.
        Intent records = shadowOf(cash).getNextStartedActivity();
        assertEquals(CashDetailActivity.class.getName(), records.getComponent().getClassName());
        // A freshly built cash screen reloads the balance: 1.0 − 0.29 = 0.71.
        CashActivity after = Robolectric.buildActivity(CashActivity.class).setup().get();
        waitFor(() -> text(after, R.id.tv_available_cash_amount).equals("最大可提现：0.71元"));

        // The records list holds one row, the withdrawal just made, shown as +0.29.
        CashDetailActivity detail = Robolectric.buildActivity(CashDetailActivity.class, records).setup().get();
        RecyclerView list = detail.findViewById(R.id.recyclerView);
        waitFor(() -> list.getChildCount() == 1);
        assertEquals(List.of("+0.29"), rows(list, R.id.tv_money));
        // The title bar's right button opens a help dialog whose text mentions 支付宝.
        detail.findViewById(R.id.tv_bl_right).performClick();
        assertTrue(((TextView) latest(HelpDialog.class).findViewById(R.id.tv_content)).getText().toString().contains("支付宝"));
    }

    /**
     * 721 invites 722 and 722 invites 723, and then 722 is made the current user again. 722's
     * income page shows today's 0.50, the 0.50 can be received, and its coin page lists the
     * receipt next to its new-person reward.
     */
    @Test
    public void profitListsIncomeAndCoinsAndReceivesTheIncome() throws Exception {
        invitedUser("13900000721", "13900000722");
        invitedUser("13900000722", "13900000723");
        // Each loginAs switches the current user, so 722 has to log in again after setting up 723.
        ServerReplacement.loginAs(app, "13900000722");
        ProfitActivity income = Robolectric.buildActivity(ProfitActivity.class).setup().get();
        RecyclerView incomeList = page(income, ProfitMoneyFragment.class);
        // Today's income is a single row of 0.50, and the header total shows the same amount.
        waitFor(() -> incomeList.getChildCount() == 1 && text(income, R.id.tv_total_today).equals("0.50"));
        assertEquals(List.of("+0.50"), rows(incomeList, R.id.tv_balance));
        income.findViewById(R.id.tv_receive).performClick();
        waitFor(() -> latest(CommonConfirmDialog.class) != null);
        // Receiving the income confirms the amount in a CommonConfirmDialog title.
        assertEquals("成功领取0.50元", ((TextView) latest(CommonConfirmDialog.class).findViewById(R.id.tv_title)).getText().toString());

        // The extra selects the tab at index 1, the coin tab, when the screen opens.
        ProfitActivity coins = Robolectric.buildActivity(ProfitActivity.class,
                new Intent(app, ProfitActivity.class).putExtra("key_intent_selected_tab_index", 1)).setup().get();
        RecyclerView coinList = page(coins, ProfitCoinFragment.class);
        // The total of 1500 is the 1000-coin new-person reward plus 500 coins, which is the 0.50
        // yuan received, at 1000 coins to the yuan.
        waitFor(() -> coinList.getChildCount() == 2 && text(coins, R.id.tv_total_amount).equals("1500"));
        // The newest row comes first: the receipt is listed above the new-person reward.
        assertEquals(List.of("收益领取", "新人奖励"), rows(coinList, R.id.tv_name));
    }

    /**
     * Finds the page fragment of the given class among the activity's fragments and returns its
     * list. It throws if that page has not been added.
     */
    private static RecyclerView page(ProfitActivity profit, Class<?> type) {
        return profit.getSupportFragmentManager().getFragments().stream()
                .filter(type::isInstance).findFirst().get().getView().findViewById(R.id.recyclerView);
    }

    /**
     * Goes through the settings rows in order: clear the cache, check the version, bind WeChat,
     * open About, and log out.
     */
    @Test
    public void settingsClearTheCacheCheckTheVersionBindWeChatAndLogOut() throws Exception {
        ServerReplacement.loginAs(app, "13900000731");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Clearing the cache happens only after the confirm dialog, and its toast is shown
        // synchronously, so the test can assert on it right away.
        settings.findViewById(R.id.rl_container_clear_cache).performClick();
        latest(CommonConfirmDialog.class).findViewById(R.id.tv_confirm).performClick();
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());

        // The replacement offers version 1, and the app reports that it is already up to date.
        ServerReplacement.offerVersion(1);
        settings.findViewById(R.id.rl_container_app_version).performClick();
        // String.valueOf turns a missing toast into the text "null" so the check does not throw.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith("已经是最新版本"));

        // The code is stored in preferences before the event is posted, and the test expects the
        // 绑定成功 (bound) toast after the event.
        SPUtils.getInstance(settings).putString("bind_my_code", "wx-code-731").apply();
        EventBus.getDefault().post(new TypeEvent(310));
        toast("绑定成功");

        // About starts AboutActivity directly.
        settings.findViewById(R.id.rl_container_about).performClick();
        assertEquals(AboutActivity.class.getName(), started(settings));
        // Logging out goes through a confirm dialog. Once confirmed, the settings screen finishes
        // and the login state is cleared.
        settings.findViewById(R.id.tv_solid).performClick();
        latest(CommonConfirmDialog.class).findViewById(R.id.tv_confirm).performClick();
        waitFor(settings::isFinishing);
        assertFalse(UserInfoManager.getInstance(settings).isLogin());
    }

    /**
     * Walks the personal info screen: the invite code shown, renaming through
     * ModifyNicknameActivity, the sex and birthday pickers, uploading a gallery avatar, and the
     * share dialog.
     */
    @Test
    public void personalInfoUploadsTheAvatarAndChangesNicknameSexAndBirthday() throws Exception {
        // The user gets an invite code of their own; that code must show on the screen.
        String code = ServerReplacement.withOwnCode(host, "13900000741");
        PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        waitFor(() -> text(info, R.id.tv_user_invite_code).equals(code));

        // Renaming uses startActivityForResult, so the test builds the nickname screen from that
        // intent and passes its result back by hand.
        info.findViewById(R.id.rl_container_username).performClick();
        Intent rename = shadowOf(info).getNextStartedActivityForResult().intent;
        ModifyNicknameActivity nickname = Robolectric.buildActivity(ModifyNicknameActivity.class, rename).setup().get();
        EditText name = nickname.findViewById(R.id.et_username);
        // A name made only of spaces counts as empty and is refused with 请输入用户名 (enter a user
        // name).
        name.setText("  ");
        nickname.findViewById(R.id.tv_bl_right).performClick();
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        name.setText("小明");
        nickname.findViewById(R.id.tv_bl_right).performClick();
        waitFor(nickname::isFinishing);
        // The result has to be delivered to the info screen before the new name can show there.
        shadowOf(info).receiveResult(rename, Activity.RESULT_OK, shadowOf(nickname).getResultIntent());
        assertEquals("小明", text(info, R.id.tv_username));

        info.findViewById(R.id.rl_container_user_sex).performClick();
        // The sex picker is the newest dialog. The test sets its first wheel to 2 and expects 女 to
        // be shown afterwards.
        Dialog sex = ShadowDialog.getLatestDialog();
        ((NumberPicker) ((ViewGroup) pickerPart(sex, 1)).getChildAt(0)).setValue(2);
        // The selection is kept only when submit is pressed.
        clickSubmit(sex);
        // The birthday picker is submitted with its default date, so the test checks only that a
        // date is shown.
        info.findViewById(R.id.rl_container_user_birthday).performClick();
        clickSubmit(ShadowDialog.getLatestDialog());

        // An 8×8 PNG written to the cache directory is the avatar file handed to the screen.
        File picture = new File(app.getCacheDir(), "avatar.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // Quality 100 has no effect on PNG output, because PNG compression is lossless.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The avatar row opens the picture selector for a result. Its reply is built with
        // PictureSelector.putIntentResult, holding a single LocalMedia for the file.
        info.findViewById(R.id.rl_container_user_avatar).performClick();
        Intent gallery = shadowOf(info).getNextStartedActivityForResult().intent;
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getPath());
        // The upload runs after this result arrives, and the user's avatar value in preferences
        // ends with _avatar.png once it finishes.
        shadowOf(info).receiveResult(gallery, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(List.of(media))));
        // By this point the nickname has also been written to preferences.
        waitFor(() -> SPUtils.getInstance(info).getString("user_avatar", "").endsWith("_avatar.png"));
        assertEquals("小明", SPUtils.getInstance(info).getString("user_name", ""));
        assertEquals("女", text(info, R.id.tv_user_sex));
        assertFalse(text(info, R.id.tv_user_birthday).isEmpty());

        // The invite code row opens a ShareDialog.
        info.findViewById(R.id.rl_container_user_invite_code).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
    }

    /** The picker's title bar (0: cancel, title, submit) or its wheels (1). */
    private static View pickerPart(Dialog picker, int part) {
        // Walks from the dialog's content view to its root and then to the child at the given
        // index. It depends on the picker's view order, with the title bar at index 0 and the
        // wheels at index 1.
        return ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(part);
    }

    /**
     * Submit is the third child of the title bar, at index 2, after cancel and the title.
     */
    private static void clickSubmit(Dialog picker) {
        ((ViewGroup) pickerPart(picker, 0)).getChildAt(2).performClick();
    }
}
