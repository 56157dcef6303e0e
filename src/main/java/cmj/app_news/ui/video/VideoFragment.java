/*
 * Hosts the video tab, a fragment registered under "VIDEO_FRAGMENT". It pads its title bar below
 * the status bar and embeds one VideoListFragment as a child, reusing an existing one found by tag
 * instead of adding a duplicate.
 */
package cmj.app_news.ui.video;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.util.DensityUtil;
import app.util.StatusBarUtils2;

import cmj.app_news.R;
import cmj.baselibrary.common.BaseFragment;

import com.xiaojinzi.component.anno.FragmentAnno;

@FragmentAnno("VIDEO_FRAGMENT")
public class VideoFragment extends BaseFragment {



    @Override
    public int getLayoutId() {
        return R.layout.news_fragment_donggua;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void initView() {

        // The top padding is the status bar height plus 15dp, and the bottom padding is 15dp. On a
        // device with a 24dp status bar, the top padding is 39dp in pixels.
        contentView.findViewById(R.id.mTitle).setPadding(0,
                StatusBarUtils2.getStatusBarHeight(mActivity) + DensityUtil.dpToPx(mActivity, 15.0F),
                0,
                DensityUtil.dpToPx(mActivity, 15.0F));

        /** 如果Fragment之前已经存在了则不重复创建*/
        Fragment mVideoListFragment = getChildFragmentManager().findFragmentByTag("VideoListFragment");
        // A fragment restored by the child manager is found under the same tag, so a new list
        // (argument 1) is built only on the first creation.
        if (mVideoListFragment == null)
            mVideoListFragment = VideoListFragment.newInstance(1);
        // getChildFragmentManager ties the list to this fragment's lifecycle.
        // The list goes into a container inside this fragment's layout.
        FragmentTransaction mFragmentTransaction = getChildFragmentManager().beginTransaction();
        if (mFragmentTransaction != null) {
            // The add is committed only when the fragment is not yet attached, which keeps a
            // restored list from being added twice.
            if (!mVideoListFragment.isAdded())
                mFragmentTransaction.add(R.id.mFragmentLayout, mVideoListFragment, "VideoListFragment")
                        .commit();
        }

    }
}
