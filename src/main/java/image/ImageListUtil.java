/*
 * Gives image preview its own ArrayList of the addresses, unaffected by later changes to the
 * source list.
 */
package image;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片预览用的地址列表
 */
public final class ImageListUtil {

    private ImageListUtil() {
    }

    /**
     * 复制一份图片地址列表，顺序与下标不变（点击位置按下标对应）；null 返回 null（调用方据此不打开预览）。
     */
    public static List<String> toPathList(List<String> images) {
        if (images == null) {
            return null;
        }
        return new ArrayList<>(images);
    }
}
