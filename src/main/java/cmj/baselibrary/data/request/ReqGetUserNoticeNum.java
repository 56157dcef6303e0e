/*
 * Public fields: the user id and one last-opened time per message page.
 */
package cmj.baselibrary.data.request;

/**
 * 未读通知数：各消息页上次打开的时间之后的条数
 */
public class ReqGetUserNoticeNum {

    public String userid;
    public String notifylasttime;
    public String commentlasttime;
    public String supportlasttime;
}
