/*
 * Exercises the base library's tab widgets under Robolectric, each placed in a plain FrameLayout
 * with a fixed size. It covers CommonTabLayout's selection colours and reselect callback, and
 * SlidingTabLayout's two-way link with a ViewPager. It also covers BottomTabLayout's fragment
 * switching, colours, click listener and default tab, including a recreation with saved state.
 * setUp gives each test a fresh activity, and the titles helper reads tab titles by relying on how
 * the widgets nest their views.
 */
package com.ralnonia.baselibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ralnonia.baselibrary.widget.BottomTabItem;
import com.ralnonia.baselibrary.widget.BottomTabLayout;
import com.ralnonia.baselibrary.widget.CommonTabBean;
import com.ralnonia.baselibrary.widget.CommonTabLayout;
import com.ralnonia.baselibrary.widget.SlidingTabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TabWidgetsTest {
    private AppCompatActivity activity;
    private FrameLayout content;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The FrameLayout content means each widget gets its size only from the layout params it
        // is added with.
        content = new FrameLayout(activity);
        activity.setContentView(content);
    }

    /** The title views of a tab widget, in order. */
    private List<TextView> titles(ViewGroup indicator, int titleId) {
        // Assumes the widget's first child holds, as its own first child, the LinearLayout of
        // tabs; each tab then holds a title with the given id somewhere inside it.
        LinearLayout row = (LinearLayout) ((ViewGroup) indicator.getChildAt(0)).getChildAt(0);
        List<TextView> titles = new ArrayList<>();
        for (int i = 0; i < row.getChildCount(); i++) {
            titles.add(row.getChildAt(i).findViewById(titleId));
        }
        return titles;
    }

    @Test
    public void commonTabLayoutSelectsTheClickedTabAndReportsReselect() {
        CommonTabLayout tabs = new CommonTabLayout(activity);
        content.addView(tabs, new FrameLayout.LayoutParams(600, 100));
        final List<String> events = new ArrayList<>();
        tabs.setOnTabSelectListener(new CommonTabLayout.OnTabSelectListener() {
            @Override
            public void onTabSelect(View v, int position) {
                events.add("select " + position);
            }

            @Override
            public void onTabReselect(View v, int position) {
                events.add("reselect " + position);
            }
        });
        tabs.setTabData(Arrays.asList(new CommonTabBean("A", false, 0, 0),
                new CommonTabBean("B", false, 0, 0), new CommonTabBean("C", false, 0, 0)));
        List<TextView> titles = titles(tabs, R.id.tv_bl_title);
        // Selected titles are white and the others white at alpha AA, so tab 0 starts selected.
        assertEquals(Color.WHITE, titles.get(0).getCurrentTextColor());
        assertEquals(Color.parseColor("#AAffffff"), titles.get(1).getCurrentTextColor());

        ((View) titles.get(1).getParent().getParent().getParent()).performClick();
        // The click went to the view three levels above the title, the tab itself. Tab 1 now has
        // the selected colour and tab 0 the other.
        assertEquals(Color.WHITE, titles.get(1).getCurrentTextColor());
        assertEquals(Color.parseColor("#AAffffff"), titles.get(0).getCurrentTextColor());

        ((View) titles.get(1).getParent().getParent().getParent()).performClick();
        // Clicking the selected tab again reports a reselect, not another select. The initial
        // selection of tab 0 reported nothing.
        assertEquals(Arrays.asList("select 1", "reselect 1"), events);
        // Selecting from code also recolours the titles.
        tabs.setCurrentItem(2);
        assertEquals(Color.WHITE, titles.get(2).getCurrentTextColor());
    }

    @Test
    public void slidingTabLayoutFollowsThePagerAndMovesIt() {
        ViewPager pager = new ViewPager(activity);
        // A minimal adapter of three plain views, enough to give the pager pages to move between.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(activity);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        SlidingTabLayout tabs = new SlidingTabLayout(activity);
        content.addView(tabs, new FrameLayout.LayoutParams(600, 100));
        content.addView(pager, new FrameLayout.LayoutParams(600, 600));
        // Binds the titles to the pager, so a page change moves the tabs and a tab click moves the
        // pager.
        tabs.setTabData(new String[]{"X", "Y", "Z"}, pager);
        List<TextView> titles = titles(tabs, R.id.tv_title);

        // Without smooth scrolling the page changes at once, so colours and sizes are already
        // updated when the asserts run.
        pager.setCurrentItem(2, false);
        assertEquals(Color.WHITE, titles.get(2).getCurrentTextColor());
        // The selected title should measure 16sp. Text size times horizontal scale is compared,
        // within half a pixel, so the check holds whether the size comes from the text size or
        // from scaling.
        float selectedSize = 16 * activity.getResources().getDisplayMetrics().scaledDensity;
        assertEquals(selectedSize, titles.get(2).getTextSize() * titles.get(2).getScaleX(), 0.5f);
        assertEquals(Color.parseColor("#AAffffff"), titles.get(0).getCurrentTextColor());

        ((View) titles.get(1).getParent().getParent()).performClick();
        // The pager only moves once the main looper has run.
        ShadowLooper.idleMainLooper();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(Color.WHITE, titles.get(1).getCurrentTextColor());
    }

    @Test
    public void bottomTabLayoutShowsTheClickedTabsFragment() {
        // With a null AttributeSet the default tab is left unset, and the asserts show the first
        // tab is shown.
        BottomTabLayout tabs = new BottomTabLayout(activity, null);
        content.addView(tabs, new FrameLayout.LayoutParams(600, 1000));
        Fragment first = new Fragment();
        Fragment second = new Fragment();
        final List<Integer> clicked = new ArrayList<>();
        tabs.setTextViewSelectedColor(Color.RED);
        tabs.setTextViewUnSelectedColor(Color.GRAY);
        // Items with no icons, each with a title and a fragment; a null Bundle is the
        // first-creation case.
        tabs.setTabViewChild(Arrays.asList(new BottomTabItem(null, null, "one", first),
                new BottomTabItem(null, null, "two", second)), activity.getSupportFragmentManager(), null);
        tabs.setOnTabChildClickListener((position, imageView, textView) -> clicked.add(position));
        // Fragment transactions run on the main looper, so it is idled before checking that only
        // the first fragment was added and shown.
        ShadowLooper.idleMainLooper();
        assertTrue(first.isAdded() && !first.isHidden());
        // The second fragment is expected to be added only when first selected.
        assertFalse(second.isAdded());

        // Each tab is a LinearLayout whose child at index 1 is its title.
        LinearLayout secondTab = (LinearLayout) tabs.getTabContainer().getChildAt(1);
        secondTab.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(second.isAdded() && !second.isHidden());
        assertTrue(first.isHidden());
        assertEquals(Color.RED, ((TextView) secondTab.getChildAt(1)).getCurrentTextColor());
        assertEquals(Color.GRAY, ((TextView) ((LinearLayout) tabs.getTabContainer().getChildAt(0)).getChildAt(1)).getCurrentTextColor());
        // The listener heard only the click, not the initial selection.
        assertEquals(Arrays.asList(1), clicked);

        // Going back to 0 hides the second fragment rather than removing it.
        tabs.setCurrentItem(0);
        ShadowLooper.idleMainLooper();
        assertFalse(first.isHidden());
        assertTrue(second.isHidden());
    }

    @Test
    public void bottomTabLayoutStartsOnItsDefaultTabAfterRecreationToo() {
        // tab_tabViewDefaultPosition set to 1 makes the second tab the one shown at start.
        AttributeSet secondByDefault = Robolectric.buildAttributeSet().addAttribute(R.attr.tab_tabViewDefaultPosition, "1").build();
        BottomTabLayout tabs = new BottomTabLayout(activity, secondByDefault);
        content.addView(tabs, new FrameLayout.LayoutParams(600, 1000));
        Fragment first = new Fragment();
        Fragment second = new Fragment();
        tabs.setTabViewChild(Arrays.asList(new BottomTabItem(null, null, "one", first),
                new BottomTabItem(null, null, "two", second)), activity.getSupportFragmentManager(), null);
        ShadowLooper.idleMainLooper();
        assertTrue(second.isAdded() && !second.isHidden());
        tabs.getTabContainer().getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(first.isAdded() && !first.isHidden());
        assertTrue(second.isHidden());

        // A second layout on the same FragmentManager with a non-null Bundle is the recreation
        // case. It is expected to act on the fragments already in the manager, so the original
        // second one is shown again and the first hidden, even though the last click had left the
        // first shown.
        BottomTabLayout recreated = new BottomTabLayout(activity, secondByDefault);
        content.addView(recreated, new FrameLayout.LayoutParams(600, 1000));
        recreated.setTabViewChild(Arrays.asList(new BottomTabItem(null, null, "one", new Fragment()),
                new BottomTabItem(null, null, "two", new Fragment())), activity.getSupportFragmentManager(), new Bundle());
        ShadowLooper.idleMainLooper();
        assertTrue(first.isHidden());
        assertFalse(second.isHidden());
    }
}
