/*
 * Supplies a fixed list of fragments to a ViewPager through the state-saving pager adapter, and
 * gives the matching tab title for each position.
 */
package cmj.app_government.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class TabViewPagerAdapter extends FragmentStatePagerAdapter {


    public List<Fragment> fragments;
    public List<String> titles;

    /**
     * Titles are read with the same index as fragments, so both lists need one entry per page in
     * the same order.
     */
    public TabViewPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> indexTemplates) {
        super(fm);
        this.fragments = fragments;
        this.titles = indexTemplates;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

}
