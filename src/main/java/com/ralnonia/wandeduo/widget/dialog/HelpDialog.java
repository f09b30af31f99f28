package com.ralnonia.wandeduo.widget.dialog;

import android.app.Activity;

/**
 * The help text of a screen: a RuleDialog by another name.
 */
public class HelpDialog extends RuleDialog {

    /**
     * Same layout, width and behaviour as RuleDialog; only the type differs.
     */
    public HelpDialog(Activity activity) {
        super(activity);
    }
}
