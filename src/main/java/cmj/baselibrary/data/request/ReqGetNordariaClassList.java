package cmj.baselibrary.data.request;

/**
 * 供需分类：hid 为上级分类（0 为一级分类）
 */
public class ReqGetNordariaClassList {

    public int hid;
}
