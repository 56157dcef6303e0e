/*
 * Carries one local picture name for upload in a single public field.
 */
package cmj.baselibrary.data.request;

/**
 * 要上传的本地图片
 */
public class ReqAppSystemPictureAdd {

    public String picturename;
}
