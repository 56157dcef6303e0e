package cmj.baselibrary.data.request;

/**
 * 删除系统消息：isdelall 为 1 时删除全部，否则删除 ids（逗号分隔）
 */
public class ReqDelSystemMsg {

    public String userid;
    public int isdelall;
    public String ids;
}
