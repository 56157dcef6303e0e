/*
 * Binds an image-picker grid in which each item is either an add tile or a chosen image. Type 0
 * uses the add layout, and type 1 uses the image layout with a delete control.
 */
package cmj.app_government.adapter;

import androidx.annotation.Nullable;

import cmj.app_government.R;
import cmj.app_government.data.AddImageData;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import app.util.ImageLoader;

public class GovernUpdateImageAdapter extends BaseMultiItemQuickAdapter<AddImageData, BaseViewHolder> {
    public GovernUpdateImageAdapter(@Nullable List<AddImageData> data) {
        super(data);
        addItemType(0, R.layout.govern_layout_question_add_image);
        addItemType(1, R.layout.govern_layout_question_image);
    }

    @Override
    public void convert(BaseViewHolder helper, AddImageData item) {
        switch (item.getItemType()) {
            case 0:
                // Only a click is registered here, because the add tile carries no item data.
                helper.addOnClickListener(R.id.add_image_mImageView);
                break;
            case 1:
                ImageLoader.loadImage(mContext, item.getPath(), helper.getView(R.id.image_mImageView));
                // The delete button is registered as a child click, so the adapter's item-child
                // click listener receives the tap with the row position.
                helper.addOnClickListener(R.id.image_mImageDel);
                break;
            default:
                break;

        }
    }
}
