/*
 * Pages through an array of image URLs in a ViewPager. It creates one zoomable PhotoView per page
 * and loads each image through the cached loader. setImageUrls swaps the array and refreshes the
 * pager, and every page shares the single tap listener given to the constructor.
 */
package cmj.app_government.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cmj.baselibrary.weight.photoview.OnPhotoTapListener;
import cmj.baselibrary.weight.photoview.PhotoView;

import app.util.ImageLoader;

public class ScanGovernImagesAdapter extends PagerAdapter {

    public String[] imageUrls;
    public OnPhotoTapListener tapListener;

    public ScanGovernImagesAdapter(OnPhotoTapListener tapListener) {
        this.tapListener = tapListener;
    }

    public String getImageUrl(int position) {
        return imageUrls[position];
    }


    public void setImageUrls(String[] imageUrls) {
        this.imageUrls = imageUrls;
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object onject) {
        container.removeView((View) onject);
    }
    @Override
    public int getCount() {
        // A null array gives zero pages, so the pager can be attached before setImageUrls is
        // called.
        return imageUrls != null ? imageUrls.length : 0;
    }
    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // A page is identified by its view itself, because instantiateItem returns the PhotoView
        // it adds to the container.
        return view == obj;
    }
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(container.getContext());
        photoView.setOnPhotoTapListener(tapListener);
        ImageLoader.loadWithTypeCached(container.getContext(), imageUrls[position], photoView, ImageLoader.PlaceholderType.TUJI);
        container.addView(photoView, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT);
        return photoView;
    }
}
