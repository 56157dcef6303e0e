/*
 * Serializable tree of place names: a province holds its cities, and each city holds its county
 * names, so the whole tree serializes along with the province.
 */
package cmj.baselibrary.data.result;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 一个省及其城市、区县（res/raw/area 的一项）
 */
public class AreasData implements Serializable {

    private String name;
    /**
     * Declared as ArrayList, which is Serializable, so the field serializes with the object. It
     * stays null until set.
     */
    private ArrayList<CitysBean> citys;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<CitysBean> getCitys() {
        return citys;
    }

    public void setCitys(ArrayList<CitysBean> citys) {
        this.citys = citys;
    }

    /**
     * 一个城市及其区县名
     */
    public static class CitysBean implements Serializable {

        private String name;
        /**
         * Plain county-name strings. The list may be null if it was never set.
         */
        private ArrayList<String> areas;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public ArrayList<String> getAreas() {
            return areas;
        }

        public void setAreas(ArrayList<String> areas) {
            this.areas = areas;
        }
    }
}
