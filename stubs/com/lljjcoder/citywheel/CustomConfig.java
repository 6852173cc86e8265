// Stand-in for CityPickerView (com.lljjcoder), written for this project.
package com.lljjcoder.citywheel;

import com.lljjcoder.bean.CustomCityData;

import java.util.ArrayList;
import java.util.List;

/** What a CustomCityPicker shows: title, wheel count (type), visible rows and the data tree. */
public class CustomConfig {
    public enum WheelType {
        PRO, PRO_CITY, PRO_CITY_DIS
    }

    private final String title;
    private final int visibleItems;
    private final List<CustomCityData> cityDataList;
    private final WheelType wheelType;

    private CustomConfig(Builder builder) {
        this.title = builder.title;
        this.visibleItems = builder.visibleItems;
        this.cityDataList = builder.cityDataList;
        this.wheelType = builder.wheelType;
    }

    public String getTitle() {
        return title;
    }

    public int getVisibleItems() {
        return visibleItems;
    }

    public List<CustomCityData> getCityDataList() {
        return cityDataList;
    }

    public WheelType getWheelType() {
        return wheelType;
    }

    public static class Builder {
        private String title = "选择地区";
        private int visibleItems = 5;
        private List<CustomCityData> cityDataList = new ArrayList<>();
        private WheelType wheelType = WheelType.PRO_CITY_DIS;

        public Builder() {
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder visibleItemsNumber(int visibleItems) {
            this.visibleItems = visibleItems;
            return this;
        }

        public Builder setCityData(List<CustomCityData> data) {
            this.cityDataList = data == null ? new ArrayList<CustomCityData>() : data;
            return this;
        }

        public Builder setCityWheelType(WheelType wheelType) {
            this.wheelType = wheelType;
            return this;
        }

        public CustomConfig build() {
            return new CustomConfig(this);
        }
    }
}
