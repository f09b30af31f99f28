/*
 * Walks the app from LauncherActivity to the screen it finally reaches, with ServerReplacement's
 * servers answering the network calls. After accepting the agreement dialog if it shows, each
 * activity the current screen starts is read from its shadow and built in turn. Each screen's
 * visible texts are printed, a guide pager is paged to its end and clicked, and the final screen
 * is drawn into a PNG. settle is called after each build or page change so that posted work and
 * server answers are in before a screen is read.
 */
package com.ralnonia.wandeduo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ralnonia.wandeduo.module.main.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's start, run by hand (README): the launcher under Robolectric against the server's
 * replacement, followed as a first-time user goes (agree, through the guide) to the screen it
 * reaches, printing each screen and saving the last one as target/app-start.png. Left out of the
 * test run (see the pom); started with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        ServerReplacement.start();
        ServerReplacement.startZjAdServer();
        // setup takes the activity through its lifecycle up to resumed; settle then lets posted
        // work and answers arrive.
        Activity screen = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        settle();
        Dialog agreement = ShadowDialog.getLatestDialog();
        // The agreement is handled only if its dialog is showing; otherwise the walk goes straight
        // on to the next screens.
        if (agreement != null && agreement.isShowing()) {
            print("agreement (" + agreement.getClass().getSimpleName() + ")", agreement.getWindow().getDecorView());
            agreement.findViewById(R.id.tv_agree).performClick();
        }
        // At most five hops, so screens that keep starting others cannot loop forever. The loop
        // stops early once a screen starts nothing.
        for (int step = 0; step < 5; step++) {
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next == null) {
                break;
            }
            // The next screen is built from the started intent's component class and from the
            // intent itself, so it gets the same extras.
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            settle();
            print(screen.getClass().getSimpleName(), screen.getWindow().getDecorView());
            ViewPager guide = screen.findViewById(R.id.viewpager);
            if (guide != null) {
                // Jumps to the last page without animation, settles, then clicks the pager's last
                // child view.
                guide.setCurrentItem(guide.getAdapter().getCount() - 1, false);
                settle();
                ((ViewGroup) guide.getChildAt(guide.getChildCount() - 1)).performClick();
            }
        }
        View root = screen.getWindow().getDecorView();
        // The decor view must be laid out, since a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // Fills with white first, so areas the views leave transparent come out white in the PNG.
        bitmap.eraseColor(Color.WHITE);
        root.draw(new Canvas(bitmap));
        // The target directory must already exist, as FileOutputStream does not create it.
        try (FileOutputStream out = new FileOutputStream("target/app-start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/app-start.png");
    }

    private static void settle() throws InterruptedException {
        // 25 rounds of idling with 20 ms sleeps, about half a second, give background threads time
        // to post their results to the main looper.
        for (int i = 0; i < 25; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    private static void print(String title, View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("== " + title);
        for (String text : texts) {
            System.out.println("   " + text);
        }
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not visible is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Newlines are flattened so that each text prints on one line.
            texts.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
