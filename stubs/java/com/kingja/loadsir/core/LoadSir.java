/*
 * Replacement of com.kingja.loadsir (not served): the load-state views shown over a target view,
 * with only the members this project calls.
 */
package com.kingja.loadsir.core;

import com.kingja.loadsir.callback.Callback;

/** Registers a target view for load-state views. */
public class LoadSir {
    private static final LoadSir DEFAULT = new LoadSir();

    public static LoadSir getDefault() {
        return DEFAULT;
    }

    /** target is a View already in a layout; it is wrapped where it stands. */
    public LoadService register(Object target, Callback.OnReloadListener onReloadListener) {
        // Only a View target works in this stub; an Activity fails this cast, whereas LoadSir
        // itself accepts one.
        return new LoadService((android.view.View) target, onReloadListener);
    }
}
