/*
 * Adapter for a picker of images to upload. An item with an empty path is drawn as the add button,
 * and any other item as a thumbnail with either a progress bar or a delete control. addImages
 * turns picked media into items that are not yet uploaded and inserts them ahead of the last item,
 * which is expected to be the add button. It removes that button once the total would reach the
 * maximum, four by default.
 */
package cmj.baselibrary.adapter;

import androidx.annotation.Nullable;

import cmj.baselibrary.R;
import cmj.baselibrary.data.result.UploadFileData;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import app.util.ImageLoader;

public class AddImageAdapter extends BaseQuickAdapter<UploadFileData, BaseViewHolder> {

    public int maxImageCount;

    public AddImageAdapter() {
        this(R.layout.base_layout_add_img_item);
    }

    public AddImageAdapter(int layoutResId) {
        super(layoutResId);
        maxImageCount = 4;
    }

    public AddImageAdapter(@Nullable List<UploadFileData> data) {
        super(data);
        maxImageCount = 4;
    }

    public AddImageAdapter(int layoutResId, @Nullable List<UploadFileData> data) {
        super(layoutResId, data);
        maxImageCount = 4;
    }

    public void addImages(List<LocalMedia> selectList) {
        // Null or empty selections change nothing.
        if (null == selectList || selectList.size() <= 0) {
            return;
        }

        List<UploadFileData> les = new ArrayList<>();

        for (LocalMedia localMedia : selectList) {
            // New items use the compressed path and start unfinished, so convert shows the
            // progress bar until the item's upload flag is set.
            les.add(new UploadFileData(localMedia.getCompressPath(), false));
        }

        // 达到上限时移除末尾的添加按钮
        if (getData().size() + selectList.size() >= maxImageCount+1) {
            remove(getData().size() - 1);
            addData(getData().size(), les);
        } else {
            // Inserts just before the last item, or at position 0 on an empty list.
            addData(getData().size() > 0 ? getData().size() - 1 : 0, les);
        }

    }

    @Override
    public void convert(BaseViewHolder helper, UploadFileData item) {
        // An empty path marks the add-button item.
        if (!"".equals(item.getPath()) && item.getPath().length() > 0) {
            ImageLoader.loadWithTypeCrossFade(mContext,
                    item.getPath(), helper.getView(R.id.mImageView), ImageLoader.PlaceholderType.SQUARE);

            helper.setVisible(R.id.mProgress, !item.isUploadFinish());
            helper.setVisible(R.id.mDel, item.isUploadFinish());
            // Only the delete view is registered for child clicks; the add-button branch registers
            // nothing.
            helper.addOnClickListener(R.id.mDel);
        } else {
            helper.setImageResource(R.id.mImageView, R.drawable.base_add_img);

            helper.setVisible(R.id.mProgress, false);
            helper.setVisible(R.id.mDel, false);
        }
    }

    public int getMaxImageCount() {
        return maxImageCount;
    }

    public void setMaxImageCount(int maxImageCount) {
        // Affects only later addImages calls; items already present are not trimmed.
        this.maxImageCount = maxImageCount;
    }

}
