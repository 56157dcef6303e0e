/*
 * Public fields only; Java serialization of this object also serializes each item in newsdata.
 */
package cmj.baselibrary.data.result;

import java.io.Serializable;
import java.util.List;

/**
 * 首页底部推荐位：标题和其下的新闻（最多展示三条）
 */
public class HomePageBottomPlaceResult implements Serializable {

    public String title;
    public List<GetNewsListResult> newsdata;
}
