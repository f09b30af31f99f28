/*
 * Replacement of com.contrarywind.interfaces (part of the picker library, not served): with only
 * the members this project calls.
 */
package com.contrarywind.interfaces;

/** An item of a picker column: the text it shows. */
public interface IPickerViewData {
    String getPickerViewText();
}
