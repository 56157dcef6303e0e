/*
 * Public fields are read and written directly; only id also has a getter.
 */
package cmj.baselibrary.data.result;

import java.util.List;

/**
 * 供需信息列表项
 */
public class GetNordariaListResult {

    public int id;
    public String title;
    /** 分类名 */
    public String cname;
    public String address;
    public String prices;
    public List<String> imgs;

    public int getId() {
        return id;
    }
}
