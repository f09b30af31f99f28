/*
 * Drives a BaseActivity subclass and PermissionUtils under Robolectric. TitledScreen records each
 * hook BaseActivity calls. The first test uses it to check the title text, the order of the init
 * hooks, how clicks reach processClick, and that the back button finishes the screen. The second
 * test grants one of two permissions and denies the other at the prompt, then checks what the
 * callback reports. It then turns notifications off and follows the dialog's positive button to
 * the app details screen in the system settings.
 */
package com.ralnonia.baselibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.ralnonia.baselibrary.base.BaseActivity;
import com.ralnonia.baselibrary.utils.PermissionUtils;
import com.ralnonia.baselibrary.widget.DefaultTitleBar;
import com.tbruyelle.rxpermissions2.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /** A screen as the app writes them: a layout under the common title bar. */
    public static class TitledScreen extends BaseActivity {
        /**
         * Holds the hooks in the order BaseActivity calls them, plus one entry for each click
         * passed on.
         */
        final List<String> calls = new ArrayList<>();

        @Override
        protected int getLayoutId() {
            return R.layout.bl_item_sliding_tab_layout;
        }

        @Override
        protected void initCommonTitleBar(View titleBar) {
            // The base setup of the title bar runs first; only then is the title text replaced.
            super.initCommonTitleBar(titleBar);
            ((DefaultTitleBar) titleBar).setTitleText("设置");
        }

        @Override
        protected void initView() {
            calls.add("initView");
            // The activity itself is the listener, and BaseActivity is expected to hand the click
            // on to processClick.
            findViewById(R.id.tv_title).setOnClickListener(this);
        }

        @Override
        protected void initEventAndData(Bundle savedInstanceState) {
            calls.add("initEventAndData(Bundle)");
        }

        @Override
        protected void initEventAndData() {
            calls.add("initEventAndData");
        }

        @Override
        protected void processClick(View view) {
            calls.add("click " + view.getId());
        }
    }

    @Test
    public void screenGetsItsTitleBarAndHooksInOrder() {
        TitledScreen screen = Robolectric.buildActivity(TitledScreen.class).setup().get();
        assertEquals("设置", ((TextView) screen.findViewById(R.id.tv_bl_title)).getText().toString());
        screen.findViewById(R.id.tv_title).performClick();
        // Both initEventAndData hooks run after initView, the one taking the saved state first.
        assertEquals(List.of("initView", "initEventAndData(Bundle)", "initEventAndData", "click " + R.id.tv_title), screen.calls);
        // iv_bl_back is the title bar's back button, which is expected to finish the screen.
        screen.findViewById(R.id.iv_bl_back).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void permissionsAreAskedAndTheDeniedOnesReported() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Only CAMERA is granted beforehand, so the system prompt should ask for READ_CONTACTS
        // alone.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        final List<String> result = new ArrayList<>();
        PermissionUtils.request(activity, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_CONTACTS},
                new PermissionUtils.PermissionCallBack() {
                    @Override
                    public void onAllGranted(String[] permissions) {
                        result.add("all granted");
                    }

                    @Override
                    public void onDenied(List<Permission> shouldShowPermissions, List<Permission> deniedPermissions) {
                        result.add("denied " + deniedPermissions.get(0).name + " " + shouldShowPermissions.size());
                    }
                });
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(List.of(Manifest.permission.READ_CONTACTS), List.of(asked.requestedPermissions));
        // Denies READ_CONTACTS at the prompt. The callback is expected to get it as denied, with
        // an empty list of permissions to explain, hence the 0.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(List.of("denied " + Manifest.permission.READ_CONTACTS + " 0"), result);

        // With notifications off, requestNotificationPermission is expected to show an AlertDialog
        // whose positive button opens the app's details screen in the settings.
        shadowOf(activity.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        // Earlier started activities are cleared so that the next one read is the settings intent.
        shadowOf(activity).clearNextStartedActivities();
        PermissionUtils.requestNotificationPermission(activity);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());
    }
}
