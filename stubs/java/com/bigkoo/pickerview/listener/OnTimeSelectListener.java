/*
 * Replacement of com.bigkoo.pickerview (not served): the date and option pickers, shown as a
 * dialog of number wheels, with only the members this project calls.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
