/*
 * Pages full-screen through a set of image URLs, one zoomable PhotoView per page, all sharing one
 * tap listener. setUrls replaces the array and refreshes the pager.
 */
package cmj.app_news.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import cmj.baselibrary.weight.photoview.OnPhotoTapListener;
import cmj.baselibrary.weight.photoview.PhotoView;

import app.util.ImageLoader;

public class ScanNewsImagesAdapter extends PagerAdapter {

    public String[] urls;
    public OnPhotoTapListener tapListener;

    public ScanNewsImagesAdapter(OnPhotoTapListener tapListener) {
        this.tapListener = tapListener;
    }

    public String getUrl(int position) {
        // Has no bounds check, so the array must be set and the position must be within range.
        return urls[position];
    }

    @Override
    public int getCount() {
        // A null array gives zero pages.
        return urls != null ? urls.length : 0;
    }

    public void setUrls(String[] urls) {
        this.urls = urls;
        notifyDataSetChanged();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view itself as the key, so comparing identity is
        // enough.
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A new view is built for each page; destroyItem removes it from the container again.
        PhotoView photoView = new PhotoView(container.getContext());
        photoView.setOnPhotoTapListener(tapListener);
        ImageLoader.loadWithTypeCrossFade(container.getContext(), urls[position], photoView, ImageLoader.PlaceholderType.TUJI);
        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return photoView;
    }
}
