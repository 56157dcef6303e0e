/*
 * Holds a topic page's header data and its news grouped by ColumnBean, each bundling a column name
 * with a list of GetNewsListResult items. Only getters and setters exist; the grouping comes from
 * the data as given, not from code here.
 */
package cmj.baselibrary.data.result;

import java.util.List;

/**
 * 专题详情，按栏目分组的新闻
 */
public class GetSpecialDetailsResult {

    private String projectname;
    private String projectimage;
    private String notes;
    private String shareurl;
    /**
     * Keeps the order columns were supplied in; nothing here sorts or filters it.
     */
    private List<ColumnBean> column;

    public String getProjectname() {
        return projectname;
    }

    public String getProjectimage() {
        return projectimage;
    }

    public String getNotes() {
        return notes;
    }

    public String getShareurl() {
        return shareurl;
    }

    public List<ColumnBean> getColumn() {
        return column;
    }

    public void setProjectname(String projectname) {
        this.projectname = projectname;
    }

    public void setProjectimage(String projectimage) {
        this.projectimage = projectimage;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public void setColumn(List<ColumnBean> column) {
        this.column = column;
    }


    public static class ColumnBean {

        private String columnname;
        /**
         * Reuses the ordinary news list item type, so each column's items have the same shape as
         * other news lists.
         */
        private List<GetNewsListResult> news;

        public String getColumnname() {
            return columnname;
        }

        public List<GetNewsListResult> getNews() {
            return news;
        }

        public void setColumnname(String columnname) {
            this.columnname = columnname;
        }

        public void setNews(List<GetNewsListResult> news) {
            this.news = news;
        }
    }
}
