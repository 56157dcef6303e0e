/*
 * One channel entry with a title and an icon string, both null until set.
 */
package cmj.baselibrary.data.result;

/**
 * 广场频道入口
 */
public class GetChannelResult {

    private String title;
    private String icon;

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
