/*
 * Replacement of com.kingja.loadsir (not served): the load-state views shown over a target view,
 * with only the members this project calls.
 */
package com.kingja.loadsir.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;

import java.util.HashMap;
import java.util.Map;

/**
 * Puts a frame where the target stood, holding the target and, over it, the view of the current
 * load state.
 */
public class LoadService {
    private final View target;
    private final FrameLayout loadLayout;
    private final Callback.OnReloadListener onReloadListener;
    private final Map<Class<? extends Callback>, Callback> callbacks = new HashMap<>();
    private Callback current;

    LoadService(View target, Callback.OnReloadListener onReloadListener) {
        this.target = target;
        this.onReloadListener = onReloadListener;
        loadLayout = new FrameLayout(target.getContext());
        ViewGroup parent = (ViewGroup) target.getParent();
        ViewGroup.LayoutParams params = target.getLayoutParams();
        if (parent != null) {
            int index = parent.indexOfChild(target);
            parent.removeView(target);
            parent.addView(loadLayout, index, params);
        }
        loadLayout.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void showCallback(Class<? extends Callback> callbackClass) {
        Callback callback = callbacks.get(callbackClass);
        if (callback == null) {
            try {
                // Unlike LoadSir, which throws when shown a callback that was not added through
                // its builder, this stub creates any callback class through its no-argument
                // constructor on first use and keeps it.
                callback = callbackClass.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("Cannot create " + callbackClass.getName(), e);
            }
            callbacks.put(callbackClass, callback);
        }
        detachCurrent();
        View view = callback.getRootView(loadLayout.getContext(), onReloadListener);
        loadLayout.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        target.setVisibility(callback.getSuccessVisible() ? View.VISIBLE : View.INVISIBLE);
        callback.onAttach(loadLayout.getContext(), view);
        current = callback;
    }

    public void showSuccess() {
        detachCurrent();
        target.setVisibility(View.VISIBLE);
    }


    private void detachCurrent() {
        if (current != null) {
            loadLayout.removeView(current.getRootView(loadLayout.getContext(), onReloadListener));
            current.onDetach();
            current = null;
        }
    }
}
