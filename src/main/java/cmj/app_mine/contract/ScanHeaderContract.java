/*
 * Handles the avatar image. uploadImage takes a local file path, and updateUserHead takes an image
 * URL. updateImage gives the view a URL to show, and save works on the ImageView passed in.
 */
package cmj.app_mine.contract;

import android.widget.ImageView;
import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;

/**
 * ScanHeaderPresenter / ScanHeaderActivity
 */
public class ScanHeaderContract {

    public interface View extends BaseView<Presenter>, ContractImpl {
        void updateImage(String imgUrl);
    }

    public interface Presenter extends BasePresenter {
        void uploadImage(String imagePath);

        void updateUserHead(String url);

        void save(ImageView scanImage);
    }
}
