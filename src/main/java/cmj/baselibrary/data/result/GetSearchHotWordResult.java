/*
 * Wraps a single name string behind a getter and setter.
 */
package cmj.baselibrary.data.result;

/**
 * 新闻搜索热词
 */
public class GetSearchHotWordResult {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
