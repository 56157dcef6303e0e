/*
 * Takes infoid in place of userid and implements Serializable, which works since every field is a
 * primitive or a String.
 */
package cmj.baselibrary.data.request;

import java.io.Serializable;

/**
 * 编辑供需信息，字段同 ReqNordariaAdd
 */
public class ReqNordariaEdit implements Serializable {

    public int infoid;
    public String title;
    public String details;
    public String address;
    public int cid;
    public int scid;
    public String prices;
    public int isneedpay;
    public String imgs;
    public String otherattr;
}
