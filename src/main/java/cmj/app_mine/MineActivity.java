/*
 * Full-screen host for the profile page, reached through the router path declared on the class.
 * initView pads the back button below the status bar and attaches one MineFragment into
 * mFragmentLayout. onActivityResult then forwards every result to that fragment, so screens
 * started from this activity can refresh it.
 */
package cmj.app_mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentTransaction;

import app.util.DensityUtil;
import app.util.StatusBarUtils2;

import cmj.baselibrary.common.BaseTranslucentActivity;

import com.xiaojinzi.component.anno.RouterAnno;

@RouterAnno(path = "/mine_activity")
public class MineActivity extends BaseTranslucentActivity {
	/**
	 * Null until initView runs, which is why onActivityResult checks it first.
	 */
	public MineFragment fragment;

	@Override
	public int getLayoutId() {
		return R.layout.mine_activity_mine;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
	}

	@Override
	public void initView() {
		((AppCompatImageView) findViewById(R.id.mBackIV)).setOnClickListener(this::onBackClick);
		// Top padding is the status bar height plus 10dp in pixels, so the back icon sits below
		// the translucent status bar.
		findViewById(R.id.mBackIV).setPadding(0, StatusBarUtils2.getStatusBarHeight(this) + DensityUtil.dp2px(this, 10.0F), 0, 0);
		fragment = new MineFragment();
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if (transaction == null) {
			return;
		}
		if (!fragment.isAdded()) {
			// Committed synchronously, allowing state loss, so the fragment is attached before
			// initView returns.
			transaction.add(R.id.mFragmentLayout, fragment, "MineFragment").commitNowAllowingStateLoss();
		}
	}

	private void onBackClick(View v) {
		onBackPressed();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (fragment != null) {
			fragment.onActivityResult(requestCode, resultCode, data);
		}
	}
}
