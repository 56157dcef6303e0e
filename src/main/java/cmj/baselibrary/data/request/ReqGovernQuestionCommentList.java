/*
 * Holds the question id and paging for that question's comment list; all three are ints that
 * remain 0 until their setters run.
 */
package cmj.baselibrary.data.request;

/**
 * 问政问题：评论列表
 */
public class ReqGovernQuestionCommentList {

    private int qid;
    private int pageindex;
    private int pagesize;

    public int getQid() {
        return qid;
    }

    public void setQid(int qid) {
        this.qid = qid;
    }

    public int getPageindex() {
        return pageindex;
    }

    public void setPageindex(int pageindex) {
        this.pageindex = pageindex;
    }

    public int getPagesize() {
        return pagesize;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }
}
