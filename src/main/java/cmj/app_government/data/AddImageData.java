package cmj.app_government.data;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One cell of the question's photo grid: an empty path is the "add a photo" cell (type 0), any
 * other an uploaded photo (type 1).
 */
public class AddImageData implements MultiItemEntity {

    private final String path;

    public AddImageData(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    @Override
    public int getItemType() {
        return TextUtils.isEmpty(path) ? 0 : 1;
    }
}
