// Stand-in for AndroidPicker (cn.qqtheme.framework): an area of the city.json asset ({"areaId","areaName"}).
package cn.qqtheme.framework.entity;

public abstract class Area {
    private String areaId;
    private String areaName;

    public String getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }
}
