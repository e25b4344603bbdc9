// Stands in for com.lljjcoder.citywheel.CityConfig (lljjcoder city picker): title, colours, default pick and wheel count of the picker.
package com.lljjcoder.citywheel;

import android.graphics.Color;

public class CityConfig {
    public enum WheelType {
        PRO, PRO_CITY, PRO_CITY_DIS
    }

    String title = "";
    int titleBackgroundColor = Color.WHITE;
    int titleTextColor = Color.BLACK;
    int confirmTextColor = Color.BLACK;
    int cancelTextColor = Color.GRAY;
    int confirmTextSize = 16;
    boolean provinceCyclic = true;
    boolean cityCyclic = true;
    boolean districtCyclic = true;
    String defaultProvince;
    String defaultCity;
    String defaultDistrict;
    int visibleItems = 5;
    boolean showBackground = true;
    WheelType wheelType = WheelType.PRO_CITY_DIS;

    public String getTitle() { return title; }
    public int getTitleBackgroundColor() { return titleBackgroundColor; }
    public int getTitleTextColor() { return titleTextColor; }
    public int getConfirmTextColor() { return confirmTextColor; }
    public int getCancelTextColor() { return cancelTextColor; }
    public int getConfirmTextSize() { return confirmTextSize; }
    public boolean isProvinceCyclic() { return provinceCyclic; }
    public boolean isCityCyclic() { return cityCyclic; }
    public boolean isDistrictCyclic() { return districtCyclic; }
    public String getDefaultProvinceName() { return defaultProvince; }
    public String getDefaultCityName() { return defaultCity; }
    public String getDefaultDistrict() { return defaultDistrict; }
    public boolean isShowBackground() { return showBackground; }
    public WheelType getWheelType() { return wheelType; }

    public static class Builder {
        private final CityConfig config = new CityConfig();

        public Builder title(String title) { config.title = title; return this; }
        public Builder titleBackgroundColor(String color) { config.titleBackgroundColor = Color.parseColor(color); return this; }
        public Builder titleTextColor(String color) { config.titleTextColor = Color.parseColor(color); return this; }
        public Builder confirTextColor(String color) { config.confirmTextColor = Color.parseColor(color); return this; }
        public Builder cancelTextColor(String color) { config.cancelTextColor = Color.parseColor(color); return this; }
        public Builder confirmTextSize(int size) { config.confirmTextSize = size; return this; }
        public Builder provinceCyclic(boolean cyclic) { config.provinceCyclic = cyclic; return this; }
        public Builder cityCyclic(boolean cyclic) { config.cityCyclic = cyclic; return this; }
        public Builder districtCyclic(boolean cyclic) { config.districtCyclic = cyclic; return this; }
        public Builder province(String province) { config.defaultProvince = province; return this; }
        public Builder city(String city) { config.defaultCity = city; return this; }
        public Builder district(String district) { config.defaultDistrict = district; return this; }
        public Builder visibleItemsCount(int count) { config.visibleItems = count; return this; }
        public Builder showBackground(boolean show) { config.showBackground = show; return this; }
        public Builder setCityWheelType(WheelType type) { config.wheelType = type; return this; }

        public CityConfig build() {
            return config;
        }
    }
}
