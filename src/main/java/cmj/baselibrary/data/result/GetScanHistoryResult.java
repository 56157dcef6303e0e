/*
 * Holds one history entry as public fields and marks it as either a content row or a tip row for a
 * multi-type list.
 */
package cmj.baselibrary.data.result;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class GetScanHistoryResult implements MultiItemEntity {
    public static final int CONTENT_TYPE = 1;
    public static final int TIP_TYPE = 2;

    public String addtime;
    public String connid;
    public int conntype;
    public String newsid;
    public int number;
    public String schemepath;
    public String time;
    public String title;

    /**
     * Any non-null, non-empty time gives TIP_TYPE.
     */
    @Override
    public int getItemType() {
        return time != null && time.length() > 0 ? TIP_TYPE : CONTENT_TYPE;
    }
}
