/*
 * Pages a fixed list of fragments through a state-saving pager adapter, with optional tab titles
 * matched by position.
 */
package cmj.baselibrary.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class CommonViewPagerAdapter extends FragmentStatePagerAdapter {
    public List<Fragment> fragments;
    public List<String> titles;

    public CommonViewPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        // Both lists are stored as given, so later edits to them reach the pager only after
        // notifyDataSetChanged.
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null title list gives empty titles; a non-null list needs at least as many entries as
        // there are fragments.
        return titles == null ? "" : titles.get(position);
    }
}
