/*
 * Last guide page: it shows its image like GuideFragment and adds a start button. The button
 * stores the current version code under "versionCode", opens MainActivity with AGREEMENT set to
 * true, and finishes the hosting activity.
 */
package com.evvovo.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import cmj.baselibrary.common.BaseFragment;

import com.evvovo.R;

import constants.CacheKeys;

import app.util.ActivityNavigator;
import app.util.DensityUtil;
import app.util.SecurePrefs;

//最后一张
public class GuideSpecialFragment extends BaseFragment {

    public AppCompatImageView imageView;
    /**
     * Must equal the literal key Application.onCreate reads, or the guide-completed check at
     * startup never matches.
     */
    public String versionKey = "versionCode";


    @Override
    public int getLayoutId() {
        return R.layout.app_fragment_guide_special;
    }

    @Override
    public void initData(Bundle bundle) {
        if (bundle != null){
            int imageRes = bundle.getInt(CacheKeys.IMAGE_RES);
            if (imageRes > 0){
                imageView.setImageResource(imageRes);
            }
        }
    }

    @Override
    public void initView() {
        imageView = contentView.findViewById(R.id.mImageView);
        ImageView startBtn = contentView.findViewById(R.id.mStart);

        startBtn.setOnClickListener(v->{
            //保存当前版本号
            SecurePrefs.getDefault().putInt(versionKey, DensityUtil.getVersionCode(mActivity));

            Bundle bundle = new Bundle();
            bundle.putBoolean("AGREEMENT",true);

            ActivityNavigator.navigate(bundle, MainActivity.class);
            // Finishing the guide activity removes it from the back stack after MainActivity is
            // opened.
            mActivity.finish();
        });
    }
}
