// Stand-in for AndroidPicker (cn.qqtheme.framework): a county of the city.json asset.
package cn.qqtheme.framework.entity;

public class County extends Area {
}
