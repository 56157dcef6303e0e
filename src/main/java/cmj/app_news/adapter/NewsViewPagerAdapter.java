/*
 * Turns a list of columns into swipeable pages, one fragment per column, chosen by the column's
 * content type and titled with its name. setData stores the columns and records a category entry
 * for each one. News pages whose guide type is 2 also receive that category list.
 */
package cmj.app_news.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import cmj.app_news.data.CateType;
import cmj.app_news.ui.live.LiveListFragment;
import cmj.app_news.ui.news.AtlasListFragment;
import cmj.app_news.ui.news.NewsListFragment;
import cmj.app_news.ui.news.VideoListFragment;
import cmj.baselibrary.data.result.GetNextcolumnListResult;

import java.util.ArrayList;
import java.util.List;

public class NewsViewPagerAdapter extends FragmentStatePagerAdapter {

    public List<GetNextcolumnListResult> pageList = new ArrayList<>();
    public ArrayList<CateType> cateTypes = new ArrayList<>();

    public NewsViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * buildPageList also appends to cateTypes, so the categories are recorded before the pager
     * refreshes.
     */
    public void setData(List<GetNextcolumnListResult> list) {
        pageList = buildPageList(list);
        notifyDataSetChanged();
    }

    /**
     * Copies the items into a new list. cateTypes keeps entries from earlier calls, so calling
     * setData twice lists each category again.
     */
    public final List<GetNextcolumnListResult> buildPageList(List<GetNextcolumnListResult> list) {
        List<GetNextcolumnListResult> result = new ArrayList<>();
        for (GetNextcolumnListResult item : list) {
            result.add(item);
            cateTypes.add(new CateType(item.getCateid(), item.getCatename()));
        }
        return result;
    }

    @Override
    public int getItemPosition(Object object) {
        // Fragments that already exist stay in place after notifyDataSetChanged; only pages
        // created later reflect the new data.
        return POSITION_UNCHANGED;
    }

    @Override
    public int getCount() {
        return pageList.size();
    }

    @Override
    public Fragment getItem(int position) {
        GetNextcolumnListResult item = pageList.get(position);
        // Content type 2 gives a video page, 4 a live page and 1 an atlas page; any other value
        // gives a news list.
        switch (item.getContenttype()) {
            case 2:  // 视频
                return new VideoListFragment();
            case 4:
                return new LiveListFragment();
            case 1:  // 图集
                return new AtlasListFragment();
            default:
                if (item.getGuidetype() != 2) {
                    return NewsListFragment.newInstance(pageList.get(position));
                }
                // Guide type 2 receives the shared cateTypes list along with the column.
                return NewsListFragment.newInstanceWithCateTypes(pageList.get(position), cateTypes);
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pageList.get(position).getCatename();
    }

}
