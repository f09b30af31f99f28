/*
 * Holds one gender choice, made of a numeric code, a display label and a letter code, and gives
 * the label to the options picker as its row text.
 */
package com.ralnonia.wandeduo.module.user.settings.personalinfo;

import com.contrarywind.interfaces.IPickerViewData;

public final class SexBean implements IPickerViewData {
    public int sex;
    public String sexStr;
    public String sexVal;

    public SexBean(int sex, String sexStr,String sexVal) {
        this.sex = sex;
        this.sexStr = sexStr;
        this.sexVal = sexVal;
    }

    @Override
    public String getPickerViewText() {
        return sexStr;
    }
}
