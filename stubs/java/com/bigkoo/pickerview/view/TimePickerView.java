/*
 * Replacement of com.bigkoo.pickerview (not served): the date and option pickers, shown as a
 * dialog of number wheels, with only the members this project calls.
 */
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/** Wheels for the date parts that type[] keeps (year, month, day, hour, minute, second). */
public class TimePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    /**
     * Days run 1 to 31 in every month, so February 31 comes back as a March date; the library fits
     * the day wheel to the month.
     */
    private static final int[][] RANGES = {{1900, 2100}, {1, 12}, {1, 31}, {0, 23}, {0, 59}, {0, 59}};
    private final PickerDialog picker;

    public TimePickerView(Context context, PickerStyle style, boolean[] type, Calendar date, final OnTimeSelectListener listener) {
        picker = new PickerDialog(context, style);
        final NumberPicker[] wheels = new NumberPicker[FIELDS.length];
        final Calendar selected = (Calendar) (date == null ? Calendar.getInstance() : date).clone();
        for (int i = 0; i < FIELDS.length; i++) {
            if (type != null && i < type.length && !type[i]) {
                continue;
            }
            wheels[i] = new NumberPicker(context);
            wheels[i].setMinValue(RANGES[i][0]);
            wheels[i].setMaxValue(RANGES[i][1]);
            wheels[i].setValue(selected.get(FIELDS[i]) + (FIELDS[i] == Calendar.MONTH ? 1 : 0));
            picker.wheels.addView(wheels[i]);
        }
        picker.onSubmit(v -> {
            for (int i = 0; i < FIELDS.length; i++) {
                if (wheels[i] != null) {
                    selected.set(FIELDS[i], wheels[i].getValue() - (FIELDS[i] == Calendar.MONTH ? 1 : 0));
                }
            }
            listener.onTimeSelect(selected.getTime(), v);
        });
    }

    public void show() {
        picker.dialog.show();
    }
}
