/*
 * Replacement of com.bigkoo.pickerview (not served): the date and option pickers, shown as a
 * dialog of number wheels, with only the members this project calls.
 */
package com.bigkoo.pickerview.listener;

public interface OnOptionsSelectChangeListener {
    void onOptionsSelectChanged(int options1, int options2, int options3);
}
