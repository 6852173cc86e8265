// Stand-in for CityPickerView (com.lljjcoder), written for this project.
package com.lljjcoder.Interface;

import com.lljjcoder.bean.CustomCityData;

/** Told the chosen items on confirm (levels the wheel type lacks come as empty items), or of a cancel. */
public abstract class OnCustomCityPickerItemClickListener {
    public void onSelected(CustomCityData province, CustomCityData city, CustomCityData district) {
    }

    public void onCancel() {
    }
}
