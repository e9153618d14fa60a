// Stand-in for Android-PickerView's wheel item interface (com.contrarywind.interfaces).
package com.contrarywind.interfaces;

/**
 * An item that gives the picker its own text (otherwise toString() is shown).
 */
public interface IPickerViewData {
    String getPickerViewText();
}
