// Stand-in for AndroidPicker (cn.qqtheme.framework): picks province, city and county side by side.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import cn.qqtheme.framework.entity.Area;
import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

public class AddressPicker extends WheelPicker {
    private final ArrayList<Province> provinces;
    private String selectedProvince;
    private String selectedCity;
    private String selectedCounty;
    private OnAddressPickListener onAddressPickListener;
    private Wheel provinceWheel;
    private Wheel cityWheel;
    private Wheel countyWheel;

    public interface OnAddressPickListener {
        void onAddressPicked(Province province, City city, County county);
    }

    public AddressPicker(Activity activity, ArrayList<Province> provinces) {
        super(activity);
        this.provinces = provinces;
    }

    public void setSelectedItem(String province, String city, String county) {
        selectedProvince = province;
        selectedCity = city;
        selectedCounty = county;
    }

    public void setOnAddressPickListener(OnAddressPickListener listener) {
        onAddressPickListener = listener;
    }

    @Override
    View makeCenterView() {
        LinearLayout layout = new LinearLayout(activity);
        countyWheel = new Wheel(null);
        cityWheel = new Wheel(new Runnable() {
            @Override
            public void run() {
                fillCounties(null);
            }
        });
        provinceWheel = new Wheel(new Runnable() {
            @Override
            public void run() {
                fillCities(null, null);
            }
        });
        provinceWheel.setItems(names(provinces), indexOf(provinces, selectedProvince));
        fillCities(selectedCity, selectedCounty);
        layout.addView(provinceWheel);
        layout.addView(cityWheel);
        layout.addView(countyWheel);
        return layout;
    }

    private void fillCities(String city, String county) {
        List<City> cities = province().getCities();
        cityWheel.setItems(names(cities), indexOf(cities, city));
        fillCounties(county);
    }

    private void fillCounties(String county) {
        List<County> counties = city().getCounties();
        countyWheel.setItems(names(counties), indexOf(counties, county));
    }

    private Province province() {
        return provinces.get(provinceWheel.getSelected());
    }

    private City city() {
        return province().getCities().get(cityWheel.getSelected());
    }

    private static List<String> names(List<? extends Area> areas) {
        List<String> names = new ArrayList<>();
        for (Area area : areas) {
            names.add(area.getAreaName());
        }
        return names;
    }

    private static int indexOf(List<? extends Area> areas, String name) {
        for (int i = 0; i < areas.size(); i++) {
            if (areas.get(i).getAreaName().equals(name)) {
                return i;
            }
        }
        return 0;
    }

    @Override
    void onSubmit() {
        // With no listener set, this stub throws a NullPointerException, unlike AndroidPicker,
        // whose AddressPicker checks the listener for null before calling it.
        onAddressPickListener.onAddressPicked(province(), city(),
                city().getCounties().get(countyWheel.getSelected()));
    }
}
