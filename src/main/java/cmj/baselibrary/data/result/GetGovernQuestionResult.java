/*
 * Full detail of one question: its id, title, category, description and time; a status code with
 * its text; attached image URLs; a list of answers as GovernAnswerData; and the comment count.
 */
package cmj.baselibrary.data.result;

import java.util.List;

/**
 * 问政问题详情
 */
public class GetGovernQuestionResult {

    private int qid;
    private String title;
    private String classname;
    private String description;
    private String createtime;
    /**
     * Int code paired with the stateinfo text. Both are stored as received and never reconciled.
     */
    private int state;
    private String stateinfo;
    /**
     * Image URLs as strings, null until set, so check before use.
     */
    private List<String> images;
    /**
     * Answers and state are independent fields, so an empty answer list does not by itself imply
     * any state value.
     */
    private List<GovernAnswerData> answerdata;
    private int commentnum;

    public int getQid() {
        return qid;
    }

    public void setQid(int qid) {
        this.qid = qid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getStateinfo() {
        return stateinfo;
    }

    public void setStateinfo(String stateinfo) {
        this.stateinfo = stateinfo;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public List<GovernAnswerData> getAnswerdata() {
        return answerdata;
    }

    public void setAnswerdata(List<GovernAnswerData> answerdata) {
        this.answerdata = answerdata;
    }

    public int getCommentnum() {
        return commentnum;
    }

    public void setCommentnum(int commentnum) {
        this.commentnum = commentnum;
    }
}
