/*
 * Shows one guide image whose resource id is read under CacheKeys.IMAGE_RES from the bundle given
 * to initData; imageView must already be found by initView.
 */
package com.evvovo.ui;

import android.os.Bundle;

import androidx.appcompat.widget.AppCompatImageView;

import cmj.baselibrary.common.BaseFragment;

import com.evvovo.R;

import constants.CacheKeys;

public class GuideFragment  extends BaseFragment {

    public AppCompatImageView imageView;

    @Override
    public int getLayoutId() {
        return R.layout.app_fragment_guide;
    }

    @Override
    public void initData(Bundle bundle) {
        if (bundle != null){
            int imageRes = bundle.getInt(CacheKeys.IMAGE_RES);
            // getInt returns 0 for a missing key, so a missing id leaves the image unset.
            if (imageRes > 0){
                imageView.setImageResource(imageRes);
            }
        }
    }

    @Override
    public void initView() {
        imageView = contentView.findViewById(R.id.mImageView);
    }
}
