/*
 * Names the owner and the listing to delete, both as ints.
 */
package cmj.baselibrary.data.request;

/**
 * 删除一条供需信息
 */
public class ReqNordariaDel {

    public int userid;
    public int infoid;
}
