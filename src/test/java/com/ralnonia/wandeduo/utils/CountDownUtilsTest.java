/*
 * Checks that CountDownUtils timers do not write into a TextView after its tag has changed, as
 * happens when a list row is reused for another item. Each view starts with the tag "a" and text
 * "item b", and the timers are given "a". The test then retags the views "b" and runs the main
 * looper past the timers' 2000, so every tick and finish has run.
 */
package com.ralnonia.wandeduo.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CountDownUtilsTest {

    /**
     * Builds a TextView with the given tag and the text the test expects to survive.
     */
    private static TextView row(String tag) {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        view.setTag(tag);
        view.setText("item b");
        return view;
    }

    @Test
    public void aFinishedTimerLeavesARowThatNowShowsAnotherItem() {
        TextView plain = row("a");
        TextView coloured = row("a");
        TextView hour = row("a");
        TextView minute = row("a");
        TextView second = row("a");
        CountDownUtils.countDownForList(plain, 2000, 1000, "a", "", "", "done", null).start();
        CountDownUtils.countDownForList(coloured, 2000, 1000, "a", "", 0xffff0000, "", "done", null).start();
        CountDownUtils.countDownForThree(hour, minute, second, 2000, 1000, "a", null).start();
        for (TextView view : new TextView[]{plain, coloured, hour, minute, second}) {
            // Retagging and resetting the text stands for the row now showing item b.
            view.setTag("b");
            view.setText("item b");
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        for (TextView view : new TextView[]{plain, coloured, hour, minute, second}) {
            assertEquals("item b", view.getText().toString());
        }
    }
}
