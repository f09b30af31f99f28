package com.ralnonia.baselibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.ralnonia.baselibrary.utils.ActivityUtils;
import com.ralnonia.baselibrary.utils.FileCacheUtils;
import com.ralnonia.baselibrary.utils.JsonUtils;
import com.ralnonia.baselibrary.utils.ObjectUtils;
import com.ralnonia.baselibrary.utils.RegexUtils;
import com.ralnonia.baselibrary.utils.SPUtils;
import com.ralnonia.baselibrary.utils.TextAreaClickUtils;
import com.ralnonia.baselibrary.wrapper.FilterEmojiTextWatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void preferencesChangeOnApplyAndSurviveNewInstances() {
        SPUtils.getInstance(context).putString("token", "abc").apply();
        assertEquals("abc", SPUtils.getInstance(context).getString("token", ""));
        SPUtils.getInstance(context).remove("token").apply();
        assertEquals("", SPUtils.getInstance(context).getString("token", ""));
        assertEquals(7, SPUtils.getInstance(context).getInt("missing", 7));
    }

    @Test
    public void objectAndTextRules() {
        assertTrue(ObjectUtils.isEmpty(null));
        assertTrue(ObjectUtils.isEmpty(""));
        assertTrue(ObjectUtils.isEmpty(Collections.emptyList()));
        assertTrue(ObjectUtils.isEmpty(new int[0]));
        assertTrue(ObjectUtils.isNotEmpty(" "));
        assertEquals(Arrays.asList("a.png", "b.jpg"), new ArrayList<>(ObjectUtils.getImgStr(
                "<p>x</p><img src=\"a.png\"/><IMG alt='y' src='b.jpg'>")));
        assertTrue(ObjectUtils.getImgStr(null).isEmpty());
        assertEquals("刚刚", ObjectUtils.timeCount(new Date()));
        assertEquals("5分钟前", ObjectUtils.timeCount(new Date(System.currentTimeMillis() - 5 * 60_000L - 500)));
        assertEquals("3小时前", ObjectUtils.timeCount(new Date(System.currentTimeMillis() - 3 * 3_600_000L - 500)));

        assertTrue(RegexUtils.isMobileSimple("13800138000"));
        assertFalse(RegexUtils.isMobileSimple("23800138000"));
        assertFalse(RegexUtils.isMobileSimple("1380013800"));

        assertEquals(2, JsonUtils.getInt("{\"pathType\":2,\"data\":\"x\"}", "pathType"));
        assertEquals("x", JsonUtils.getString("{\"pathType\":2,\"data\":\"x\"}", "data"));
        assertEquals(-1, JsonUtils.getInt("not json", "pathType"));
        assertEquals("", JsonUtils.getString(null, "data"));
    }

    @Test
    public void keywordTapsReachTheListenerWithTheKeywordAsTag() {
        TextView view = new TextView(context);
        final List<Object> tags = new ArrayList<>();
        TextAreaClickUtils.initText(view, "read 《A》 and 《B》", new String[]{"《A》"}, 0xFF000000,
                new String[]{"《A》", "《B》"}, 0xFF0000FF, v -> tags.add(v.getTag()));
        Spanned text = (Spanned) view.getText();
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, spans.length);
        for (ClickableSpan span : spans) {
            span.onClick(view);
        }
        assertTrue(tags.containsAll(Arrays.asList("《A》", "《B》")));
    }

    @Test
    public void emojiAreTakenOutOfTypedText() {
        Editable text = new SpannableStringBuilder("ab\uD83D\uDE00c\u2764\uFE0F中");
        new FilterEmojiTextWatcher(context).afterTextChanged(text);
        assertEquals("abc中", text.toString());
    }

    @Test
    public void cacheIsMeasuredAndCleared() throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(context.getCacheDir(), "f.bin"))) {
            out.write(new byte[2048]);
        }
        assertEquals("2.00KB", FileCacheUtils.getInterOutCacheSize(context));
        FileCacheUtils.clearInterOutCache(context);
        assertEquals("0B", FileCacheUtils.getInterOutCacheSize(context));
        assertTrue(context.getCacheDir().exists());
    }

    @Test
    public void activityStackKnowsTheTopAndFinishesByClass() {
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        ActivityController<TopActivity> second = Robolectric.buildActivity(TopActivity.class).setup();
        assertSame(second.get(), ActivityUtils.getTopActivity());
        ActivityUtils.finishActivity(TopActivity.class);
        assertTrue(second.get().isFinishing());
        assertFalse(first.get().isFinishing());
    }

    public static class TopActivity extends Activity {
    }
}
