package cmj.baselibrary.weight.web;

/**
 * 网页图片下载
 */
public class DownloadWebImgTask {

    /**
     * 网页图片保存的目录名（在外部存储的xywb目录下），清除缓存时删除该目录
     */
    public static String location = "webimage";
}
