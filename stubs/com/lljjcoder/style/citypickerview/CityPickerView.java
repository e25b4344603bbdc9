// Stands in for com.lljjcoder.style.citypickerview.CityPickerView (lljjcoder city picker): a dialog of province, city and district wheels over a small built-in region table.
package com.lljjcoder.style.citypickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;

public class CityPickerView {
    /** Each row: province, then "city:district,district" entries; a city may have no districts. */
    private static final String[][] REGIONS = {
            {"直辖市", "北京:东城区,西城区,朝阳区,海淀区,丰台区,石景山区", "上海:黄浦区,徐汇区,长宁区,静安区,浦东新区",
                    "天津:和平区,河东区,河西区,南开区", "重庆:渝中区,江北区,南岸区,沙坪坝区"},
            {"广东", "广州:越秀区,天河区,海珠区", "深圳:福田区,罗湖区,南山区", "东莞", "佛山"},
            {"浙江", "杭州:上城区,西湖区,滨江区", "宁波", "温州"},
            {"江苏", "南京:玄武区,秦淮区,鼓楼区", "苏州", "无锡"},
            {"福建", "福州", "厦门", "泉州"},
            {"山东", "济南", "青岛", "烟台"},
            {"四川", "成都", "绵阳"},
            {"湖北", "武汉", "宜昌"},
            {"湖南", "长沙", "株洲"},
            {"河南", "郑州", "洛阳"},
            {"河北", "石家庄", "唐山"},
            {"山西", "太原", "大同"},
            {"陕西", "西安", "宝鸡"},
            {"辽宁", "沈阳", "大连"},
            {"吉林", "长春", "吉林"},
            {"黑龙江", "哈尔滨", "齐齐哈尔"},
            {"安徽", "合肥", "芜湖"},
            {"江西", "南昌", "九江"},
            {"广西", "南宁", "桂林"},
            {"云南", "昆明", "大理"},
            {"贵州", "贵阳", "遵义"},
            {"海南", "海口", "三亚"},
            {"甘肃", "兰州"},
            {"青海", "西宁"},
            {"宁夏", "银川"},
            {"新疆", "乌鲁木齐"},
            {"西藏", "拉萨"},
            {"内蒙古", "呼和浩特", "包头"},
            {"台湾", "台北"},
            {"香港", "香港"},
            {"澳门", "澳门"},
    };
    private static final String[] NONE = {""};

    private Context context;
    private CityConfig config = new CityConfig.Builder().build();
    private OnCityItemClickListener listener;
    private NumberPicker province;
    private NumberPicker city;
    private NumberPicker district;

    public void init(Context context) {
        this.context = context;
    }

    public void setConfig(CityConfig config) {
        this.config = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void showCityPicker() {
        Dialog dialog = new Dialog(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(config.getTitleBackgroundColor());
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setTextColor(config.getCancelTextColor());
        TextView title = new TextView(context);
        title.setText(config.getTitle());
        title.setGravity(Gravity.CENTER);
        title.setTextColor(config.getConfirmTextColor());
        Button confirm = new Button(context);
        confirm.setText("确定");
        confirm.setTextSize(config.getConfirmTextSize());
        confirm.setTextColor(config.getConfirmTextColor());
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirm);
        root.addView(bar);

        LinearLayout wheels = new LinearLayout(context);
        province = wheel(wheels, config.isProvinceCyclic());
        city = wheel(wheels, config.isCityCyclic());
        district = wheel(wheels, config.isDistrictCyclic());
        root.addView(wheels);
        CityConfig.WheelType type = config.getWheelType();
        city.setVisibility(type == CityConfig.WheelType.PRO ? NumberPicker.GONE : NumberPicker.VISIBLE);
        district.setVisibility(type == CityConfig.WheelType.PRO_CITY_DIS ? NumberPicker.VISIBLE : NumberPicker.GONE);

        String[] provinces = new String[REGIONS.length];
        for (int i = 0; i < REGIONS.length; i++) {
            provinces[i] = REGIONS[i][0];
        }
        setValues(province, provinces, config.getDefaultProvinceName());
        fillCities(config.getDefaultCityName(), config.getDefaultDistrict());
        province.setOnValueChangedListener((picker, oldVal, newVal) -> fillCities(null, null));
        city.setOnValueChangedListener((picker, oldVal, newVal) -> fillDistricts(null));

        cancel.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onCancel();
            }
        });
        confirm.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                ProvinceBean provinceBean = new ProvinceBean(REGIONS[province.getValue()][0]);
                CityBean cityBean = type == CityConfig.WheelType.PRO ? null : new CityBean(cityName(city.getValue()));
                String districtName = district.getDisplayedValues()[district.getValue()];
                DistrictBean districtBean = type != CityConfig.WheelType.PRO_CITY_DIS || districtName.isEmpty()
                        ? null : new DistrictBean(districtName);
                listener.onSelected(provinceBean, cityBean, districtBean);
            }
        });
        dialog.setContentView(root);
        dialog.show();
    }

    private String cityName(int index) {
        return REGIONS[province.getValue()][index + 1].split(":")[0];
    }

    private void fillCities(String defaultCity, String defaultDistrict) {
        String[] row = REGIONS[province.getValue()];
        String[] cities = new String[row.length - 1];
        for (int i = 1; i < row.length; i++) {
            cities[i - 1] = row[i].split(":")[0];
        }
        setValues(city, cities, defaultCity);
        fillDistricts(defaultDistrict);
    }

    private void fillDistricts(String defaultDistrict) {
        String[] entry = REGIONS[province.getValue()][city.getValue() + 1].split(":");
        setValues(district, entry.length > 1 ? entry[1].split(",") : NONE, defaultDistrict);
    }

    private static void setValues(NumberPicker picker, String[] values, String selected) {
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        int index = 0;
        for (int i = 0; i < values.length; i++) {
            if (values[i].equals(selected)) {
                index = i;
            }
        }
        picker.setValue(index);
    }

    private NumberPicker wheel(LinearLayout parent, boolean cyclic) {
        NumberPicker picker = new NumberPicker(context);
        picker.setWrapSelectorWheel(cyclic);
        parent.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }
}
