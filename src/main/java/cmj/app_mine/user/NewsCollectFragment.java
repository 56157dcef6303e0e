/*
 * Lists the user's saved news in pages and, in edit mode, lets items be ticked for deletion. The
 * presenter supplies each page through getNewsCollectData and calls updateView. Scrolling to the
 * end asks for the next page by incrementing pageNum. Outside edit mode a tap opens the news item.
 * In edit mode a tap toggles the item's selection and reports the running selected count to the
 * listener set by the hosting activity. deleteAll and deleteOther pass the adapter's whole data
 * list to the presenter and reset the count to zero.
 */
package cmj.app_mine.user;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_mine.R;
import cmj.app_mine.adapter.NewsCollectAdapter;
import cmj.app_mine.contract.NewsCollectContract;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.result.GetNewsCollectResult;
import cmj.baselibrary.data.result.GetNewsListResult;
import cmj.baselibrary.gowhere.ChoiceSkip;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import app.presenter3.NewsCollectPresenter;

/**
 * 新闻收藏
 **/
public class NewsCollectFragment extends BaseFragment implements NewsCollectContract.View {
    public RecyclerView recyclerView;
    public NewsCollectAdapter adapter;
    public NewsCollectContract.Presenter presenter;

    /**
     * Receives the selected count after each change. deleteAll and deleteOther call it without a
     * null check, so it must be set before either is used; item taps skip it when it is null.
     */
    public UserCollectActivity.UpdateDelOtherView updateListener;
    /**
     * 选择的数量
     */
    public int selectedCount = 0;

    /**
     * 当前分页数
     */
    public int pageNum = 1;

    public void setUpdateListener(UserCollectActivity.UpdateDelOtherView updateListener) {
        this.updateListener = updateListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_fragment_common_layout;
    }

    @Override
    public void initView() {
        recyclerView = contentView.findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        adapter = new NewsCollectAdapter();
        adapter.openLoadAnimation(1);
        adapter.bindToRecyclerView(recyclerView);

        adapter.setOnLoadMoreListener(()-> loadNextPage(), recyclerView);
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));

        new NewsCollectPresenter(this);
    }

    @Override
    public void setPresenter(NewsCollectContract.Presenter presenter) {
        this.presenter = presenter;

        presenter.bindPresenter();
    }

    @Override
    public void updateView() {
        List<GetNewsCollectResult> list = presenter.getNewsCollectData();
        int count = list != null ? list.size() : 0;

        adapter.loadMoreComplete();

        // A page with fewer than 20 items is treated as the last one, so load-more stops. A page
        // of exactly 20 keeps it enabled.
        if(count < 20) {
            adapter.loadMoreEnd(false);
        }
        // Page 1 replaces the list. Later pages are appended only when non-empty, so an empty
        // later page leaves the list unchanged.
        if(pageNum == 1) {
            adapter.setNewData(list);
            adapter.disableLoadMoreIfNotFullPage();
        }else {
            if(count > 0) {
                adapter.addData(list);
            }
        }

    }

    @Override
    public View getStatueLayout(int where) {
        return null;
    }

    public void setEditMode(boolean isEdit) {
        if(adapter != null) {
            adapter.setEditMode(isEdit);
        }
    }

    public void deleteAll() {
        selectedCount = 0;
        updateListener.update(selectedCount);
        presenter.delAll(adapter.getData());
    }

    public void deleteOther() {
        presenter.delOther(adapter.getData());
        selectedCount = 0;
        updateListener.update(selectedCount);
    }

    private void loadNextPage() {
        // pageNum is raised before the request, so the first load-more asks for page 2.
        presenter.requestNewsCollectData(++pageNum);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        GetNewsCollectResult entity = (GetNewsCollectResult)adapter.getItem(position);
        if(!this.adapter.isEditMode()) {
            // Builds a news-list entry from the saved item's link type, news id and connect id, so
            // the tap is routed the same way as an item in the news list.
            GetNewsListResult result = new GetNewsListResult();
            result.linktype = entity.getConnecttype();
            result.newsid = entity.getNewsid();
            result.connectid = entity.getConnectid();

            ChoiceSkip.routeNewsItem(mActivity, result);
        }else {
            // The checkbox state decides everything: the entity's flag copies it, and the count
            // moves by one in the same direction. For example, ticking two items and then
            // unticking one reports 1.
            CheckedTextView checkedTextView = view.findViewById(R.id.mSelect);
            checkedTextView.setChecked(!checkedTextView.isChecked());
            entity.setSelect(checkedTextView.isChecked());

            if(updateListener != null) {
                updateListener.update(selectedCount = selectedCount + (checkedTextView.isChecked() ? 1 : -1));
            }
        }
    }
}
