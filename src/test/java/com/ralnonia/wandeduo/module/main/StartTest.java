/*
 * Robolectric tests cover app start-up: the launcher's agreement dialog, the three-page guide, the
 * bottom tabs of MainActivity, exiting with two back presses and the update offer. Two
 * shared-preference flags, is_agree_protocol and is_first_enter, choose where the launcher goes.
 * Navigation is checked by taking the next started intent from shadow activities and then building
 * those activities by hand. ServerReplacement is started before each test, and tearDown sets the
 * offered version back to 1 and destroys any MainActivity left in main.
 */
package com.ralnonia.wandeduo.module.main;

import static com.ralnonia.wandeduo.ServerReplacement.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ralnonia.baselibrary.utils.SPUtils;
import com.ralnonia.baselibrary.widget.BottomTabLayout;
import com.ralnonia.wandeduo.R;
import com.ralnonia.wandeduo.ServerReplacement;
import com.ralnonia.wandeduo.domain.event.TypeEvent;
import com.ralnonia.wandeduo.frame.update.AppUpdateDialog;
import com.ralnonia.wandeduo.module.user.login.activity.LoginActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Holds the most recent MainActivity so that tearDown can destroy it; tests that build a
     * second one destroy the first themselves.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        ServerReplacement.start();
    }

    @After
    public void tearDown() throws Exception {
        // The update test offers version 2, and this reset keeps that offer from reaching later
        // tests.
        ServerReplacement.offerVersion(1);
        if (main != null) {
            main.onDestroy();
        }
    }

    /**
     * Each call takes one intent off the shadow's queue, so a second call returns the next one or
     * null.
     */
    private Intent next(android.app.Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    private Fragment shownTab() {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // String.matches needs the whole tag to match, so only tabs tagged with a single digit
            // count; the first visible one is returned, or null when none is.
            if (f.isAdded() && !f.isHidden() && f.getTag() != null && f.getTag().matches("\\d")) {
                return f;
            }
        }
        return null;
    }

    private View tab(int index) {
        return ((BottomTabLayout) main.findViewById(R.id.bottomTabLayout)).getTabContainer().getChildAt(index);
    }

    @Test
    public void firstRunShowsTheAgreementThenTheGuideThenTheMainScreen() throws Exception {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // Agreeing on the first run starts the guide and finishes the launcher.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
        Intent guideIntent = next(launcher);
        assertEquals(GuideActivity.class.getName(), guideIntent.getComponent().getClassName());
        assertTrue(launcher.isFinishing());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, guideIntent).setup().get();
        ViewPager pages = guide.findViewById(R.id.viewpager);
        assertEquals(3, pages.getAdapter().getCount());
        // The jump to the last page happens without animation, and the looper is idled so that
        // page's view exists before it is clicked.
        pages.setCurrentItem(2, false);
        ShadowLooper.idleMainLooper();
        ((ViewGroup) pages.getChildAt(pages.getChildCount() - 1)).performClick();
        // Clicking the last guide page stores is_first_enter as false and starts MainActivity.
        assertFalse(SPUtils.getInstance(guide).getBoolean("is_first_enter", true));
        assertEquals(MainActivity.class.getName(), next(guide).getComponent().getClassName());

        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // There are four tabs, and a logged-out start shows MineFragment.
        assertEquals(4, ((LinearLayout) ((BottomTabLayout) main.findViewById(R.id.bottomTabLayout)).getTabContainer()).getChildCount());
        assertTrue(shownTab() instanceof MineFragment);
    }

    @Test
    public void notAgreeingClosesTheAppAndLaterStartsGoStraightToTheMainScreen() {
        LauncherActivity refused = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_not_agree).performClick();
        assertTrue(refused.isFinishing());
        // Refusing finishes the launcher without starting anything.
        assertNull(next(refused));

        // With both flags set directly, a new launcher skips the dialog and the guide and starts
        // MainActivity.
        SPUtils.getInstance(refused).putBoolean("is_agree_protocol", true).apply();
        SPUtils.getInstance(refused).putBoolean("is_first_enter", false).apply();
        LauncherActivity again = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), next(again).getComponent().getClassName());
    }

    @Test
    public void loggedOutTabsLeadToLoginAndLoggedInTabsSwitch() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tab(0).performClick();
        ShadowLooper.idleMainLooper();
        // Logged out, the first tab starts LoginActivity and does not switch, so MineFragment
        // stays shown.
        assertEquals(LoginActivity.class.getName(), next(main).getComponent().getClassName());
        assertTrue(shownTab() instanceof MineFragment);
        // The first activity is destroyed before a second one is built for the logged-in part.
        main.onDestroy();

        ServerReplacement.loginAs(RuntimeEnvironment.getApplication(), "13900000401");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // Logged in, the default tab is RenwFragment.
        assertTrue(shownTab() instanceof RenwFragment);
        tab(1).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shownTab() instanceof GameCenterFragment);
        // Posting these events on the default bus switches tabs; each one is followed by an idle
        // so that pending work on the main thread runs before the check.
        EventBus.getDefault().post(new TypeEvent(TypeEvent.SHOW_MEMBER_FRAGMENT));
        ShadowLooper.idleMainLooper();
        assertTrue(shownTab() instanceof ShareFragment);
        EventBus.getDefault().post(new TypeEvent(TypeEvent.SHOW_HOME_FRAGMENT));
        ShadowLooper.idleMainLooper();
        assertTrue(shownTab() instanceof RenwFragment);
    }

    @Test
    public void backNeedsTwoPresses() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first press only shows the toast and keeps the activity; the second press finishes
        // it.
        main.onBackPressed();
        assertEquals("再次点击返回退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void aNewerVersionOnTheServerIsOfferedAndDownloaded() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ServerReplacement.waitForLoading();
        // At the default offered version, no update dialog appears once loading settles.
        assertFalse(ShadowDialog.getLatestDialog() instanceof AppUpdateDialog);

        // After version 2 is offered, a new MainActivity shows the update dialog, and its progress
        // bar becoming visible shows that the download has started.
        ServerReplacement.offerVersion(2);
        main.onDestroy();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AppUpdateDialog);
        Dialog update = ShadowDialog.getLatestDialog();
        waitFor(() -> update.findViewById(R.id.updateAppNumberProgressBar).getVisibility() == View.VISIBLE);
    }
}
