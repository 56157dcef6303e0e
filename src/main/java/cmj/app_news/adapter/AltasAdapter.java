/*
 * Pages through an image gallery with one zoomable PhotoView per page. setImages swaps in the list
 * and notifies the pager. instantiateItem builds a fresh PhotoView, wires the shared tap listener,
 * starts a crossfade image load and adds the view to the container; destroyItem removes that view
 * again.
 */
package cmj.app_news.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import cmj.baselibrary.data.result.GetAltasDetailsResult;
import cmj.baselibrary.weight.photoview.OnPhotoTapListener;
import cmj.baselibrary.weight.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;

import app.util.ImageLoader;

public class AltasAdapter extends PagerAdapter {
    /**
     * Starts empty so getCount returns 0 before setImages is called. setImages stores the caller's
     * list reference.
     */
    public List<GetAltasDetailsResult.ImgslistBean> images = new ArrayList<>();

    public OnPhotoTapListener listener;

    public AltasAdapter(OnPhotoTapListener listener) {
        this.listener = listener;
    }

    public GetAltasDetailsResult.ImgslistBean getImage(int position) {
        return images.get(position);
    }

    public void setImages(List<GetAltasDetailsResult.ImgslistBean> images) {
        this.images = images;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the PhotoView itself as the page key, so an identity comparison
        // is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A new view is created for each instantiated page; no view is reused.
        PhotoView photoView = new PhotoView(container.getContext());
        photoView.setOnPhotoTapListener(listener);
        ImageLoader.loadWithTypeCrossFade(container.getContext(), images.get(position).getImgurl(), photoView, ImageLoader.PlaceholderType.TUJI);
        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
