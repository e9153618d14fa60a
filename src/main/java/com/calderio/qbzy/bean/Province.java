/*
 * Lets a ProvinceBean serve as a picker item by using its name as the picker text.
 */
package com.calderio.qbzy.bean;

import com.contrarywind.interfaces.IPickerViewData;

/**
 * 省份（province.json），用于地址选择器
 */
public class Province extends ProvinceBean implements IPickerViewData {

    @Override
    public String getPickerViewText() {
        return getName();
    }
}
