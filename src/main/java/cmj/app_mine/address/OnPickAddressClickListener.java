/*
 * Clicks on the province and city lists pass a list position, while a click on an area passes the
 * area's name.
 */
package cmj.app_mine.address;

/**
 * 选择地区页（PickAddressActivity）接收省、市、区县列表的点击，并登记市、区县列表的更新接收者
 */
public interface OnPickAddressClickListener {

    void onProvinceClick(int position);

    void onCityClick(int position);

    void onAreaClick(String name);

    void onUpdateCityListener(OnAreaUpdateListener listener);

    void onUpdateAreaListener(OnAreaUpdateListener listener);
}
