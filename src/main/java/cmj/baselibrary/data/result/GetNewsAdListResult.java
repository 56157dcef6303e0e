/*
 * Holds two ad lists. adlist has AdlistBean entries, each grouping a cutnum with a list of
 * GetAdListResult, and lunbolist is a flat list of GetAdListResult. The lists are stored and
 * returned by reference and stay null until set.
 */
package cmj.baselibrary.data.result;

import java.util.List;

public class GetNewsAdListResult {

    private List<AdlistBean> adlist;
    private List<GetAdListResult> lunbolist;

    public List<AdlistBean> getAdlist() {
        return adlist;
    }

    public void setAdlist(List<AdlistBean> adlist) {
        this.adlist = adlist;
    }

    public List<GetAdListResult> getLunbolist() {
        return lunbolist;
    }

    public void setLunbolist(List<GetAdListResult> lunbolist) {
        this.lunbolist = lunbolist;
    }

    public static class AdlistBean {

        /**
         * cutnum is stored apart from cutadlist and is never checked against that list's size.
         */
        private int cutnum;
        private List<GetAdListResult> cutadlist;

        public int getCutnum() {
            return cutnum;
        }

        public void setCutnum(int cutnum) {
            this.cutnum = cutnum;
        }

        public List<GetAdListResult> getCutadlist() {
            return cutadlist;
        }

        public void setCutadlist(List<GetAdListResult> cutadlist) {
            this.cutadlist = cutadlist;
        }
    }
}
