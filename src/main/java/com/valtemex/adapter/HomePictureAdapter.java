/*
 * Pages a ViewPager over a list of prebuilt views. instantiateItem adds the view at a position to
 * the pager and returns that same view as the page key, so isViewFromObject can match them by
 * identity. destroyItem removes the view again.
 */
package com.valtemex.adapter;

import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class HomePictureAdapter extends PagerAdapter {

    public List<View> pictures = new ArrayList<>();

    public HomePictureAdapter(List<View> pictures) {
        this.pictures = pictures;
    }

    public HomePictureAdapter() {
    }

    public void setPictures(List<View> pictures){
        // Copying first keeps the data when the argument is this same list, which clear() would
        // otherwise empty before addAll runs.
        List<View> incoming = new ArrayList<>(pictures);
        this.pictures.clear();
        this.pictures.addAll(incoming);
        this.notifyDataSetChanged();
    }

    @Override
    public void destroyItem(View arg0, int arg1, Object arg2) {
        ((ViewPager) arg0).removeView((View) arg2);
    }

    @Override
    public int getCount() {
        return pictures.size();
    }

    @Override
    public Object instantiateItem(View arg0, int arg1) {
        ((ViewPager) arg0).addView(pictures.get(arg1));
        return pictures.get(arg1);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }
}
