/*
 * A menu row whose name and int icon id are fixed at construction, while its message can be
 * replaced later.
 */
package cmj.app_mine.data;

/**
 * 我的页面列表的一项：名称、右侧的说明（为空时显示箭头）和图标
 */
public class MineData {

    private String name;
    private String message;
    private int iconId;

    public MineData(String name, String message, int iconId) {
        this.name = name;
        this.message = message;
        this.iconId = iconId;
    }

    public String getName() {
        return name;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returns this, so the message can be set in the same expression that builds the row, as in
     * new MineData(name, null, icon).setMessage(text).
     */
    public MineData setMessage(String message) {
        this.message = message;
        return this;
    }

    public int getIconId() {
        return iconId;
    }
}
