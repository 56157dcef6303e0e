/*
 * Supplies one BottomPlaceFragment page per place entry to a ViewPager, using each entry's title
 * as its page title. setPlaces replaces the list and notifies the pager.
 */
package cmj.app_news.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import cmj.app_news.ui.news.BottomPlaceFragment;
import cmj.baselibrary.data.result.HomePageBottomPlaceResult;

import java.util.ArrayList;
import java.util.List;

public class HomePageBottomPlaceAdapter extends FragmentStatePagerAdapter {

    /**
     * Starts empty so getCount returns 0 before setPlaces is called. setPlaces stores the caller's
     * list reference.
     */
    public List<HomePageBottomPlaceResult> places = new ArrayList<>();

    public HomePageBottomPlaceAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setPlaces(List<HomePageBottomPlaceResult> places) {
        this.places = places;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return places.size();
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentStatePagerAdapter calls this when a page's fragment must be created. Each call
        // builds a new instance from that place's data.
        return BottomPlaceFragment.newInstance(places.get(position));
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return places.get(position).title;
    }
}
