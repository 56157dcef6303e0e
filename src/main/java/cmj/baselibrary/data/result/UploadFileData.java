/*
 * Tracks one image's local path, whether its upload is done and the resulting address, through
 * plain accessors.
 */
package cmj.baselibrary.data.result;

/**
 * 待上传的图片：本地路径，是否已上传完成，上传后的地址
 * path为空字符串时表示"添加"按钮项
 */
public class UploadFileData {

    private String path;
    private boolean uploadFinish;
    /**
     * Initialized to an empty string, so getUrl returns a non-null value unless setUrl is given
     * null.
     */
    private String url = "";

    public UploadFileData() {
    }

    public UploadFileData(String path, boolean uploadFinish) {
        this.path = path;
        this.uploadFinish = uploadFinish;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isUploadFinish() {
        return uploadFinish;
    }

    public void setUploadFinish(boolean uploadFinish) {
        this.uploadFinish = uploadFinish;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
