/*
 * Search screen, routed as inforelsearch, that shows saved query history until a search runs and
 * then a paged result list. A query starts from the text field's editor action or from a tapped
 * history entry. It goes to presenter.searchData with a page number, and results come back through
 * updateNordariaSearch, which hides the history views and replaces or appends pages. History is
 * stored in SecurePrefs under one key as a comma-joined string, newest first, capped at ten
 * entries. The shared page field is reset to 1 for each new query and increased by load-more;
 * tapping a result routes to the detail screen with its id.
 */
package com.valtemex.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetNordariaListResult;

import com.valtemex.R;
import com.valtemex.adapter.NordariaListAdapter;
import com.valtemex.ui.contract.NordariaSearchActivityContract;
import com.valtemex.ui.view.NoScrollListView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xiaojinzi.component.anno.RouterAnno;
import com.xiaojinzi.component.impl.Router;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import history.SearchHistoryAdapter;

import app.nordaria.presenter.NordariaSearchPresenter;

import app.util.SecurePrefs;
import app.util.ToastUtils;

/**
 信息搜索
 */
@RouterAnno(
        desc = "搜索页入口",
        path = "inforelsearch"
)
public class NordariaSearchActivity extends BaseActivity implements NordariaSearchActivityContract.View {

    public android.widget.TextView history;
    public NoScrollListView mListView;
    public android.widget.TextView cancel;
    public android.widget.ImageView clear;
    public View view2;
    public android.widget.TextView noHistory;
    public TextView search;

    public NordariaListAdapter adapter;
    public NordariaSearchActivityContract.Presenter presenter;
    public RecyclerView recyclerView;
    /**
     * Current result page, 1-based; new queries reset it to 1 and each load-more request
     * increments it before calling the presenter.
     */
    public int page = 1;

    /**
     * History entries shown in the list view, newest first; assigned from SecurePrefs later in
     * initView.
     */
    public ArrayList<String> list;
    /**
     * SecurePrefs key holding the history as one comma-joined string with a trailing comma, such
     * as a,b, for two entries.
     */
    public final String SEARCH_HISTORY = "search_history";
    public SearchHistoryAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.nordaria_activity_search;
    }

    @Override
    public View getStatueLayout(int statueType) {
        return null;
    }

    @Override
    public void initView() {
        mAdapter = new SearchHistoryAdapter(this, list);
        mListView = findViewById(R.id.mListView);
        history = findViewById(R.id.history);
        view2 = findViewById(R.id.view2);
        search = findViewById(R.id.search);
        cancel = findViewById(R.id.cancel);
        clear = findViewById(R.id.clear);
        noHistory = findViewById(R.id.noHistory);
        //获取recycler
        recyclerView = findViewById(R.id.mRecyclerView);
        //设置布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        //设置分割线
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        adapter = new NordariaListAdapter();

        adapter.openLoadAnimation(1);
        //绑定
        adapter.bindToRecyclerView(recyclerView);
        // Load-more bumps page first and rereads the text field, so if the field was edited since
        // the last search the next page is requested for the new text.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                presenter.searchData(page, search.getText().toString());

            }
        }, recyclerView);
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> openNordariaDetail(baseQuickAdapter, view, position));

        // Clearing wipes both the in-memory list and the stored key, then shows the empty-history
        // label in place of the list.
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                list.clear();
                //清除
                SecurePrefs.getDefault().remove(SEARCH_HISTORY);
                mAdapter.setData(list);
                mListView.setVisibility(View.GONE);
                noHistory.setVisibility(View.VISIBLE);
                ToastUtils.show("清除完成");

            }
        });
        search.setOnEditorActionListener(new SearchEditorActionListener());
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //读取搜索历史
        String main = SecurePrefs.getDefault().getStringOrDefault(SEARCH_HISTORY,"");
        // String.split drops trailing empty strings, so a stored a,b, yields a and b, while an
        // empty or missing value yields one empty element, the case tested below.
        String[] historys = main.split(",");
        list = new ArrayList(Arrays.asList(historys));
        if (list.size() == 1 && list.get(0).equals("")) {
            list.clear();
            noHistory.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);

        } else {
            noHistory.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
            mListView.setAdapter(mAdapter);
            mAdapter.setData(list);
            //点击历史记录查询
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    search.setText(list.get(i));
                    presenter.searchData(page = 1,search.getText().toString());
                }
            });
        }


    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The new presenter is not kept here; the presenter field is assigned only in
        // setPresenter, which has to run before any search or load-more.
        new NordariaSearchPresenter(this);
    }

    @Override
    public void setPresenter(NordariaSearchActivityContract.Presenter presenter) {
        this.presenter = presenter;
        presenter.bindPresenter();

    }

    /**
     * Result callback: results replace every history view, page 1 replaces the adapter data, and
     * later pages are appended only when they hold items.
     */
    @Override
    public void updateNordariaSearch(int page_int, List<GetNordariaListResult> data) {
        recyclerView.setVisibility(View.VISIBLE);
        history.setVisibility(View.GONE);
        clear.setVisibility(View.GONE);
        noHistory.setVisibility(View.GONE);
        mListView.setVisibility(View.GONE);
        int size = data != null ? data.size() : 0;

        if (page_int == 1) {
            adapter.setNewData(data);
        } else {
            if (size > 0) {
                adapter.addData(data);
            }
        }
        // Fewer than 15 items is taken as the last page: 14 items ends load-more, while exactly 15
        // keeps it open, and a following empty page then ends it.
        if (size < 15) {
            //数据不足一页，加载结束
            adapter.loadMoreEnd(false);
        } else {
            adapter.loadMoreComplete();//完成本次加载更多
        }
    }

    /**
     * Reads the tapped item by adapter position and routes to the nordaria host's inforeldetails
     * path with the item's id as nordariaId.
     */
    private void openNordariaDetail(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        GetNordariaListResult data = (GetNordariaListResult) baseQuickAdapter.getItem(position);
        Bundle bundle = new Bundle();
        bundle.putInt("nordariaId", data.getId());
        Router.with(this)
                .host("nordaria")
                .path("inforeldetails")
                .putInt("nordariaId", data.id).forward();
    }

    /**
     * Moves etContent to the front of the stored history, dropping an earlier equal entry and the
     * oldest entry past ten; the caller passes trimmed text, and empty text is ignored.
     */
    public final void saveSearchHistory(String etContent) {

        if (TextUtils.isEmpty(etContent)) {
            return;
        }
        //读取搜索历史

        String main = SecurePrefs.getDefault().getStringOrDefault(SEARCH_HISTORY,"");
        String[] historys = main.split(",");
        // This local list shadows the field, so saving does not refresh the on-screen history;
        // that list is read again only in initView.
        ArrayList<String> list = new ArrayList<>(Arrays.asList(historys));

        if (list.size() > 0) {


            //有数据
            for (int i = 0; i < list.size(); i++) {
                if (etContent.equals(list.get(i))) {
                    list.remove(i);
                    break;
                }
            }
            // With an empty stored value the list is one empty string, so adding x gives x,, when
            // joined, and the trailing empty entry vanishes on the next split.
            list.add(0, etContent);
            // At most one entry can pass the cap per call: ten stored plus a new term gives
            // eleven, and the last, oldest one is removed.
            if (list.size() > 10) {
                list.remove(list.size() - 1);
            }
            StringBuilder searchKey = new StringBuilder();
            for (int i = 0; i < list.size(); i++) {
                searchKey.append(list.get(i)).append(",");
            }
            SecurePrefs.getDefault().putString(SEARCH_HISTORY,searchKey.toString());
        } else {
            //没有历史记录
            SecurePrefs.getDefault().putString(SEARCH_HISTORY,etContent + ",");
        }


    }

    /**
     * Searches on the soft keyboard's search action or on an Enter key event; keyEvent is null
     * when the action comes from the keyboard's action button.
     */
    public class SearchEditorActionListener implements TextView.OnEditorActionListener {
        @Override
        public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                // The search sends the untrimmed text while history stores the trimmed text; page
                // is reset to 1 inside the call argument.
                presenter.searchData(page = 1,search.getText().toString());
                saveSearchHistory(search.getText().toString().trim());//保存搜索历史
            }
            // Returning false leaves the action unconsumed, so the framework's default handling
            // for it still runs.
            return false;
        }
    }
}
