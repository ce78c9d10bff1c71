// Stand-in for AndroidPicker (cn.qqtheme.framework): a province of the city.json asset with its "cities".
package cn.qqtheme.framework.entity;

import java.util.ArrayList;
import java.util.List;

public class Province extends Area {
    private List<City> cities = new ArrayList<>();

    public List<City> getCities() {
        return cities;
    }
}
