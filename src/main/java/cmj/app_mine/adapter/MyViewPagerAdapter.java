package cmj.app_mine.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import cmj.baselibrary.adapter.CommonViewPagerAdapter;

/**
 * The pager of fragments whose pages are set after it is made (titles come from the tabs).
 */
public class MyViewPagerAdapter extends CommonViewPagerAdapter {

    public MyViewPagerAdapter(FragmentManager fm) {
        super(fm, new ArrayList<>(), null);
    }

    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
        notifyDataSetChanged();
    }
}
