package com.ralnonia.baselibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import org.robolectric.RuntimeEnvironment;

import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.ralnonia.baselibrary.frame.loadsir.callback.EmptyJsonCallback;
import com.ralnonia.baselibrary.frame.loadsir.callback.ErrorCallback;
import com.ralnonia.baselibrary.frame.loadsir.callback.LoadingCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoadStateTest {

    @Test
    public void stateViewsReplaceTheTargetAndTapsReload() {
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout page = new FrameLayout(context);
        View list = new View(context);
        page.addView(list);
        final List<Integer> reloads = new ArrayList<>();
        LoadService service = LoadSir.getDefault().register(list, v -> reloads.add(v.getId()));

        service.showCallback(LoadingCallback.class);
        assertEquals(View.INVISIBLE, list.getVisibility());
        assertNotNull(page.findViewById(R.id.ll_bl_loadsir_loading));

        service.showCallback(ErrorCallback.class);
        assertNull(page.findViewById(R.id.ll_bl_loadsir_loading));
        page.findViewById(R.id.ll_bl_loadsir_error).performClick();
        assertEquals(R.id.ll_bl_loadsir_error, (int) reloads.get(0));

        service.showCallback(EmptyJsonCallback.class);
        assertNotNull(page.findViewById(R.id.ll_bl_loadsir_empty_json));

        service.showSuccess();
        assertEquals(View.VISIBLE, list.getVisibility());
        assertNull(page.findViewById(R.id.ll_bl_loadsir_empty_json));
    }
}
