/*
 * Shows up to three news items, each an image and a title, at the bottom of the home page, and
 * opens an item when it is tapped. newInstance stores the result under ARG_DATA in the fragment
 * arguments. initData reads placeResult only from savedInstanceState, and initView builds the
 * three view slots and click handlers that use placeResult. Failures from missing items or missing
 * views are caught and printed rather than thrown.
 */
package cmj.app_news.ui.news;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import cmj.app_news.R;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.result.GetNewsListResult;
import cmj.baselibrary.data.result.HomePageBottomPlaceResult;
import cmj.baselibrary.gowhere.ChoiceSkip;

import java.util.ArrayList;
import java.util.List;

import app.util.ImageLoader;

//首页底部位置 Fragment
public class BottomPlaceFragment extends BaseFragment {
    public static final String ARG_DATA = "data";
    public List<ImageView> imageViews;
    public List<TextView> titleViews;
    public HomePageBottomPlaceResult placeResult;

    /**
     * Packs the result as a Serializable, so HomePageBottomPlaceResult must be serializable for
     * the arguments bundle to hold it.
     */
    public static BottomPlaceFragment newInstance(HomePageBottomPlaceResult placeResult) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_DATA, placeResult);
        BottomPlaceFragment fragment = new BottomPlaceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_fragment_bottom_place;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // With a null saved state nothing is loaded, and placeResult stays null, so the click
        // handlers do nothing.
        if (savedInstanceState != null) {
            Bundle bundle = savedInstanceState;
            placeResult = (HomePageBottomPlaceResult) bundle.getSerializable(ARG_DATA);
            if (placeResult != null) {
                try {
                    if (placeResult.newsdata != null) {
                        // The loop covers at most three items, matching the three view slots: 5
                        // items fill slots 0–2, and 2 items fill slots 0 and 1 only.
                        for (int i = 0; i < (placeResult.newsdata.size() > 3 ? 3 : placeResult
                                .newsdata.size()); i++) {
                            GetNewsListResult data = placeResult.newsdata.get(i);
                            // The slot lists are built in initView; if they are still null here,
                            // the exception is caught below and the images stay empty.
                            ImageLoader.loadWithType(mActivity, data.breviaryimges,
                                    imageViews.get(i), ImageLoader.PlaceholderType.ZHUANTI);
                            titleViews.get(i).setText(data.title);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void initView() {
        // The list order gives the index for each slot: image0 and title0 show newsdata item 0,
        // and so on up to item 2.
        imageViews = new ArrayList<>();
        imageViews.add(contentView.findViewById(R.id.image0));
        imageViews.add(contentView.findViewById(R.id.image1));
        imageViews.add(contentView.findViewById(R.id.image2));
        titleViews = new ArrayList<>();
        titleViews.add(contentView.findViewById(R.id.title0));
        titleViews.add(contentView.findViewById(R.id.title1));
        titleViews.add(contentView.findViewById(R.id.title2));

        // Each handler uses a fixed index. Tapping a slot whose item does not exist throws an
        // index exception, which is caught and printed, so the tap does nothing.
        contentView.findViewById(R.id.itemLayout0).setOnClickListener((v) -> {
            try {
                if (placeResult != null && placeResult.newsdata != null) {
                    ChoiceSkip.routeNewsItem(mActivity, placeResult.newsdata.get(0));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        contentView.findViewById(R.id.itemLayout1).setOnClickListener((v) -> {
            try {
                if (placeResult != null && placeResult.newsdata != null) {
                    ChoiceSkip.routeNewsItem(mActivity, placeResult.newsdata.get(1));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        contentView.findViewById(R.id.itemLayout2).setOnClickListener((v) -> {
            try {
                if (placeResult != null && placeResult.newsdata != null) {
                    ChoiceSkip.routeNewsItem(mActivity, placeResult.newsdata.get(2));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }
}
