/*
 * Replacement of com.bigkoo.pickerview (not served): the date and option pickers, shown as a
 * dialog of number wheels, with only the members this project calls.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
