/*
 * Shows a set of images in a swipeable pager, with a "current/total" title in the top bar.
 * createIntent packs the image paths and a starting index into an intent, and initData reads them
 * back into the adapter and tracks the selected page in position. The top bar's share button saves
 * the current image file into a "xywb" folder on external storage. initView creates the pager and
 * adapter that initData uses, so it must run first.
 */
package cmj.app_government.ui.info;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import app.util.FileUtils;

import cmj.app_government.R;
import cmj.app_government.adapter.ScanGovernImagesAdapter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.weight.HackyViewPager;
import cmj.baselibrary.weight.TopHeadView;

import java.io.File;

/**
 * 图片浏览Activity
 **/
public class ScanGovernImageActivity extends BaseActivity
{
	public static final String	BASE_URL_EXTRA	= "Base_url";
	public static final String	POSITION_EXTRA	= "position";
	public TopHeadView				topHeadView;
	public HackyViewPager			viewPager;
	public ScanGovernImagesAdapter	adapter;
	public String[]				imageUrls;
	public int					position		= 0;
	
	/**
	 * The returned intent carries the path array under BASE_URL_EXTRA and the starting index under
	 * POSITION_EXTRA.
	 */
	public static Intent createIntent(Context context, String[] imageUrls, int position)
	{
		Intent intent = new Intent();
		intent.putExtra(BASE_URL_EXTRA, imageUrls);
		intent.putExtra(POSITION_EXTRA, position);
		intent.setClass(context, ScanGovernImageActivity.class);
		return (intent);
	}
	
	@Override
	public int getLayoutId()
	{
		return R.layout.govern_activity_scan_info_iamge;
	}
	
	@Override
	public void initData(Bundle savedInstanceState)
	{
		imageUrls = getIntent().getStringArrayExtra(BASE_URL_EXTRA);
		position = getIntent().getIntExtra(POSITION_EXTRA, 0);
		// With a null or empty array, the adapter, title and page listener are all left unset.
		if (imageUrls != null && imageUrls.length > 0)
		{
			adapter.setImageUrls(imageUrls);
			// Positions are 0-based and the title is 1-based, so index 0 of 5 images reads "1/5".
			topHeadView.setTitle((position + 1) + "/" + imageUrls.length);
			// Passing false jumps straight to the starting page without a scroll animation.
			viewPager.setCurrentItem(position, false);
			viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
			{
				@Override
				public void onPageSelected(int position)
				{
					// Keeps the selected index so that saveImage acts on the image being shown.
					ScanGovernImageActivity.this.position = position;
					topHeadView.setTitle((position + 1) + "/" + imageUrls.length);
				}
				
				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
				{
				}
				
				@Override
				public void onPageScrollStateChanged(int state)
				{
				}
				
			});
		}
	}
	
	/**
	 * 保存图片
	 */
	private void saveImage()
	{
		// Treats the current entry as a local file path. A missing file shows "保存失败". A name
		// ending in ".bin" is first renamed to ".png", and the file is then copied into the
		// folder. The success toast appears only when the copy succeeds.
		File imgFile = new File(imageUrls[position]);
		if (imgFile.exists())
		{
			if (imgFile.getName().endsWith(".bin")) FileUtils.rename(imgFile, imgFile.getName().replace(".bin", ".png"));
			File dir = new File(Environment.getExternalStorageDirectory() + "/xywb/");
			if (!dir.exists()) dir.mkdir();
			if (FileUtils.copyToDir(imgFile, dir))
			{
				showToastTips("保存至/xywb/" + imgFile.getName());
			}
		}
		else
		{
			showToastTips("保存失败");
		}
	}
	
	@Override
	public void initView()
	{
		topHeadView = findViewById(R.id.mTopHeadView);
		topHeadView.setTopShareListener(v -> {
			// Posting defers the save until after the click has been handled on this thread.
			new Handler().post(this::saveImage);
		});
		viewPager = findViewById(R.id.mViewPager);
		// The adapter's page-transform callback is forwarded to onTransPageView.
		adapter = new ScanGovernImagesAdapter((page, offset, pos) -> onTransPageView(page, offset, pos));
		viewPager.setAdapter(adapter);
	}
	
	public static void onTransPageView(ImageView page, float offset, float pos)
	{
	}
	
}
