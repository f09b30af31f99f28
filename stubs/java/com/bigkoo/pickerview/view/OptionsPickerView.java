/*
 * Replacement of com.bigkoo.pickerview (not served): the date and option pickers, shown as a
 * dialog of number wheels, with only the members this project calls.
 */
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/** One wheel of options; submitting tells the listener the chosen index. */
public class OptionsPickerView {
    private final PickerDialog picker;
    private final NumberPicker wheel;
    private final int selected;

    public OptionsPickerView(Context context, PickerStyle style, int selectOption, final OnOptionsSelectListener listener) {
        picker = new PickerDialog(context, style);
        wheel = new NumberPicker(context);
        selected = selectOption;
        picker.wheels.addView(wheel);
        picker.onSubmit(v -> listener.onOptionsSelect(wheel.getValue(), 0, 0, v));
    }

    public void setPicker(List<?> items) {
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) {
            Object item = items.get(i);
            names[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(names.length - 1, 0));
        wheel.setDisplayedValues(names.length == 0 ? null : names);
        wheel.setValue(Math.min(selected, wheel.getMaxValue()));
    }

    public void show() {
        picker.dialog.show();
    }
}
