/*
 * Carries a report's detail data: text fields, a comment count and a nested list of follow-up
 * entries, each a FollowreportBean with its own author, time and body. Every member is a getter or
 * setter; images stay one string that readers split themselves, and followreport is null until it
 * is set.
 */
package cmj.baselibrary.data.result;

import java.util.List;

/**
 * 报料详情。imgs为图片地址，多张时以逗号分隔；followreport为跟进报道
 */
public class GetReportDetailsResult {

    private String title;
    private String addtime;
    private String cluesource;
    private String cluetype;
    private String bodys;
    private String imgs;
    /**
     * Stays 0 unless a value is set.
     */
    private int commentnum;
    /**
     * The getter returns this stored list itself, so changes made through it alter this object.
     */
    private List<FollowreportBean> followreport;

    public String getTitle() {
        return title;
    }

    public String getAddtime() {
        return addtime;
    }

    public String getCluesource() {
        return cluesource;
    }

    public String getCluetype() {
        return cluetype;
    }

    public String getBodys() {
        return bodys;
    }

    public String getImgs() {
        return imgs;
    }

    public int getCommentnum() {
        return commentnum;
    }

    public List<FollowreportBean> getFollowreport() {
        return followreport;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public void setCluesource(String cluesource) {
        this.cluesource = cluesource;
    }

    public void setCluetype(String cluetype) {
        this.cluetype = cluetype;
    }

    public void setBodys(String bodys) {
        this.bodys = bodys;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public void setCommentnum(int commentnum) {
        this.commentnum = commentnum;
    }

    public void setFollowreport(List<FollowreportBean> followreport) {
        this.followreport = followreport;
    }


    /**
     * Static nested class, so instances are created without an outer GetReportDetailsResult; one
     * is used per follow-up entry.
     */
    public static class FollowreportBean {

        private String reportername;
        private String addtime;
        private String bodys;

        public String getReportername() {
            return reportername;
        }

        public String getAddtime() {
            return addtime;
        }

        public String getBodys() {
            return bodys;
        }

        public void setReportername(String reportername) {
            this.reportername = reportername;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        public void setBodys(String bodys) {
            this.bodys = bodys;
        }
    }
}
