package com.ralnonia.wandeduo.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * Checks that PlusArcProgressBar's private arc length depends only on its current size, and not on
 * earlier layouts.
 */
@RunWith(RobolectricTestRunner.class)
public class PlusArcProgressBarTest {

    /**
     * Lays the bar out at each width in turn at a height of 300, then reads mArcBgLength.
     */
    private static float arcLength(int... widths) {
        PlusArcProgressBar bar = new PlusArcProgressBar(RuntimeEnvironment.getApplication());
        for (int width : widths) {
            bar.layout(0, 0, width, 300);
        }
        return ReflectionHelpers.<Float>getField(bar, "mArcBgLength");
    }

    @Test
    public void aResizedArcMeasuresAsOneDrawnAtTheNewSize() {
        float fresh = arcLength(800);
        assertTrue(fresh > 0);
        // Laying out at 1000 and then at 800 must give the same length as a single layout at 800,
        // within 0.5.
        assertEquals(fresh, arcLength(1000, 800), 0.5f);
    }
}
