/*
 * Lists classified listings with pull-to-refresh and paging, under a header that pages through
 * category grids with dot indicators. initView builds the list, adds the header from
 * createHeaderView and wires refresh, load-more, search, back and add actions. The presenter's
 * results come back through updateNordariaClasslist, which builds the category pages, and
 * updateNordariaListView, which fills the list. The page field is shared: a refresh resets it to 1
 * and load-more raises it. After the first list update a one-time guide points at the add button
 * and the first listing row.
 */
package com.valtemex.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetNordariaClassListResult;
import cmj.baselibrary.data.result.GetNordariaListResult;
import cmj.baselibrary.weight.NoScrollGridView;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.app.hubert.guide.listener.OnHighlightDrewListener;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.RelativeGuide;
import com.valtemex.R;
import com.valtemex.adapter.HomePictureAdapter;
import com.valtemex.adapter.NordariaListAdapter;
import com.valtemex.ui.contract.NordariaListActivityContract;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xiaojinzi.component.anno.RouterAnno;
import com.xiaojinzi.component.impl.Router;

import java.util.ArrayList;
import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

import grid.ClassGridAdapter;

import presenter.InforelListPresenter;

import app.util.AppUtils;
import app.util.ScreenSize;

import guide.GuideLauncher;

import builder.GuideBuilder;

/**
 * 分类信息列表页面
 */
@RouterAnno(
        desc = "发布入口页",
        path = "inforellist"
)
public class NordariaListActivity extends BaseActivity implements  NordariaListActivityContract.View {
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public NordariaListAdapter adapter;
    public RefreshLayout refreshLayout;
    public ImageView backButton;
    public LinearLayout searchLayout;


    public TextView addButton;
    public RelativeLayout classListLayout;
    public int page = 1;
    /**
     * Cleared once the first list update has scheduled the guide, so later updates, refreshes
     * included, never schedule it again.
     */
    public  boolean firstLoad = true;

    /**
     * ViewPager展示的页
     */
    public List<View> pageViews;
    public ImageView[] dotViews;//展示所有小圆点
    public ViewGroup dotsContainer;//放小圆点的容器
    public ViewPager viewPager;
    private PageChangeListener pageChangeListener;
    /**
     * Categories per ViewPager page; used for the page count and passed to each page's
     * ClassGridAdapter.
     */
    public int pagerNumber=8;
    /**
     * Set by showClassGrid to ceil(classes / pagerNumber), which is also the number of dots.
     */
    public  int pageCount;
    /**
     * Last page the ViewPager reported as selected; it stays 0 until a page change arrives.
     */
    public int selectedIndex;


    @Override
    public void setPresenter(NordariaListActivityContract.Presenter presenter) {
        // The presenter field is assigned only here, and bindPresenter runs right after it is
        // stored.
        this.presenter = presenter;
        presenter.bindPresenter();
    }

    public  NordariaListActivityContract.Presenter presenter;

    @Override
    public View getStatueLayout(int statueType) {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.nordaria_activity_inforellist;
    }
public View anchorView;
    @Override
    public void initData(Bundle savedInstanceState) {
        // Passes this view to a new InforelListPresenter that is held only in a local; the
        // presenter field is assigned only in setPresenter.
        NordariaListActivityContract.Presenter presenter=new InforelListPresenter(this);
    }

    @Override
    public void initView() {
        anchorView = findViewById(R.id.nordaria_anchorView);
        addButton = findViewById(R.id.nordariaAdd);
        searchLayout = findViewById(R.id.searchLayout);

        refreshLayout = findViewById(R.id.mRefreshLayout);
        recyclerView = findViewById(R.id.mRecyclerView);
         layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        adapter = new NordariaListAdapter();
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.bindToRecyclerView(recyclerView);
        // createHeaderView reads recyclerView's parent, so recyclerView must already be found; it
        // also assigns classListLayout, viewPager and dotsContainer, which showClassGrid needs.
        adapter.addHeaderView(createHeaderView());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Raised before the request, so the first load-more asks for page 2 and
                // updateNordariaListView receives that number.
                page++;
                presenter.requestData(page);
            }
        }, recyclerView);

        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // Going back to page 1 makes the result replace the list, and
                // updateNordariaListView then ends the refresh.
                page = 1;
                presenter.requestData(page);
            }

            @Override
            public void onRefreshComplete(boolean isSuccess) {

            }
        });

        adapter.setOnItemClickListener((adapter, view, position) -> {
            onListItemClick(adapter, view, position);

        });

        searchLayout.setOnClickListener(v -> openSearch(v));
        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(v -> onBackClick(v));
        // The add button goes through AddClickListener; the back button just finishes this screen.
        addButton.setOnClickListener(new AddClickListener());

    }

    /**
     * Routes taps on the add button to openAddNordaria.
     */
    public class AddClickListener implements  View.OnClickListener {
        @Override
        public void onClick(View v) {
            openAddNordaria();

        }
    }

    /**
     * 打开添加页面
     */
    public void openAddNordaria(){
        // The add page opens only when checkLogin returns true.
        if(!AppUtils.checkLogin(this))
            return;


        Router.with(this.getContext())
                .host("nordaria")
                .path("inforeladd")
                .forward();

    }

    /**
     * 转入列表点击项目
     * @param adapter
     * @param view
     * @param position
     */
    private void onListItemClick(BaseQuickAdapter adapter, View view, int position) {
        GetNordariaListResult data = (GetNordariaListResult) adapter.getItem(position);
        // Items that come back null are ignored; others open the details page with their id as
        // nordariaId.
        if(data != null) {
            Router.with(this.getContext())
                    .host("nordaria")
                    .path("inforeldetails")
                    .putInt("nordariaId", data.getId())
                    .forward();
        }
    }


    private void openSearch(View view) {

        Router.with(this.getContext())
                .host("nordaria")
                .path("inforelsearch")
                .forward();
    }


    /**
     * 分类列表
     * @param classListResult
     */
    public void showClassGrid(List<GetNordariaClassListResult> classListResult){

// 手机宽度

        ConstraintLayout.LayoutParams lp =(ConstraintLayout.LayoutParams) classListLayout.getLayoutParams();
        // The category box spans the full screen width.
        lp.width= ScreenSize.getWidth();
        int lines,totalhight;
        lines=(int) Math.ceil(classListResult.size()*1.0/pagerNumber);
        if(lines>2){
            lines=2;
        }
        lines=(int) Math.ceil(classListResult.size()*1.0/pagerNumber);
        double width=(double) ScreenSize.getWidth();
        double mm=4.5;
        // One row is sized as screen width / 4.5, and more than 4 classes doubles it for a second
        // row before 60 px is added. A 1080 px screen with 6 classes gives 1080 / 4.5 = 240,
        // doubled to 480, plus 60 = 540.
        totalhight=(int) (width / mm);
        if(classListResult.size()>4){
            totalhight= totalhight*2;
        }
        //底部留出空隙
        totalhight+=60;
        lp.height= totalhight;


        // Pages are ceil(classes / 8): 11 classes give 2 pages and 8 give 1.
        pageCount=(int) Math.ceil(classListResult.size()*1.0/pagerNumber);

        pageViews = new ArrayList<View>();

        // Each page is a non-scrolling 4-column grid; its ClassGridAdapter receives the whole
        // class list plus this page's index and pagerNumber.
        for (int i = 0; i < pageCount; ++i) {
            NoScrollGridView gridView = new NoScrollGridView(this);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            gridView.setLayoutParams(layoutParams);
            gridView.setNumColumns(4);
            gridView.setAdapter(new ClassGridAdapter(classListResult,i,pagerNumber));
            // A class opens its own list page.
            gridView.setOnItemClickListener((parent, view, position, id) -> Router.with(this.getContext())
                    .host("nordaria")
                    .path("inforelclasslist")
                    .putParcelable("result", (GetNordariaClassListResult) parent.getItemAtPosition(position))
                    .forward());
            pageViews.add(gridView);
        }

        viewPager.setAdapter(new HomePictureAdapter(pageViews));
        dotViews = new ImageView[pageCount];
        // Old dots are removed first, so a repeated call leaves one set matching the new page
        // count.
        dotsContainer.removeAllViews();

        for (int i = 0; i < dotViews.length; ++i) {
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(10, 10));
            // Only the first dot starts focused, matching the ViewPager's first page.
            if (i == 0) {
                imageView.setBackgroundResource(R.drawable.nordaria_dots_focused);
            } else {
                imageView.setBackgroundResource(R.drawable.nordaria_dots_unfocused);
            }
            dotViews[i] = imageView;
            //设置每个小圆点左右的间距
            LinearLayout.LayoutParams margin_1 = new LinearLayout.LayoutParams(10, 10);
            margin_1.leftMargin = 15;
            margin_1.rightMargin = 15;

            dotsContainer.addView(imageView, margin_1);

        }

        //为ViewPager添加监听，当ViewPager下标改变时，对应的小圆点也发生改变
        if (pageChangeListener != null) {
            // Dropping the earlier listener keeps a single listener across repeated calls, so each
            // page change updates the dots once.
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new PageChangeListener();
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    /**
     * 改变小圆点的焦点，切换图片时调用此方法
     * @param selectItemsIndex 选中图片的下标
     */
    public final void updateDots(int selectItemsIndex) {
        // Focuses the dot at selectItemsIndex and unfocuses every other one; dotViews comes from
        // showClassGrid, which also adds the only listener that calls this.
        for (int i = 0; i < dotViews.length; ++i) {
            if (i == selectItemsIndex) {
                dotViews[i].setBackgroundResource(R.drawable.nordaria_dots_focused);
            } else {
                dotViews[i].setBackgroundResource(R.drawable.nordaria_dots_unfocused);
            }
        }
    }

    public class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            updateDots(i);

            selectedIndex = i;
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
    /**
     * 更新分类列表
     */
    @Override
    public void updateNordariaClasslist(){
        List<GetNordariaClassListResult> nordariaClasslist= presenter.getNordariaClassListData();

        int listIndex = nordariaClasslist != null ? nordariaClasslist.size() : 0;
        // A null or empty class list leaves the header grid as it was.
        if(listIndex ==0) return;
        showClassGrid(nordariaClasslist);
    }




    /**
     * 更新首页发布列表
     * page为1时代表：初次加载
     * 否则代表：分页数据追加
     */
    @Override
    public void updateNordariaListView(int page) {
        List<GetNordariaListResult> nordariaList=presenter.getNordariaListData();
        int listIndex = nordariaList != null ? nordariaList.size() : 0;

        // Page 1 replaces the data and ends the pull-to-refresh animation, whether it came from a
        // refresh or the first load.
        if (page == 1) {
            adapter.setNewData(nordariaList);
            refreshLayout.refreshComplete(true);
        } else {

            if (listIndex > 0) {
                adapter.addData(nordariaList);
            }
        }
        // Unlike the details page, this check also runs for page 1: a first page of 10 items ends
        // load-more at once, while 15 items keeps it open.
        if(listIndex < 15) {
            adapter.loadMoreEnd(false);
        } else
        {
            adapter.loadMoreComplete();
        }
        if(firstLoad){
            // The guide is delayed 700 ms on a Handler; showGuide reads
            // recyclerView.getChildAt(1), which exists only after rows are laid out.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showGuide();
                }
            },700);
            firstLoad = false;
        }


    }

    public void showGuide(){
        // The guide is labelled listgrid_view_guide, anchored on anchorView and built with
        // alwaysShow(false).
        GuideBuilder builder = GuideLauncher.with(this)
                .setLabel("listgrid_view_guide")
                .setAnchor(anchorView)
                .alwaysShow(false);
        // One highlight setup serves both highlighted views: its draw callback outlines the
        // highlight's rectangle with a dashed white oval, and a tap removes the guide when the
        // builder has a controller.
        com.app.hubert.guide.model.b_2 highLight = new com.app.hubert.guide.model.b_2.a_2()
                .c(new OnHighlightDrewListener() {

                    @Override
                    public void onHighlightDrew(Canvas canvas, RectF rectF) {
                        int strokeWidth = 3;
                        Paint mPaint = new Paint();
                        mPaint.setColor(Color.WHITE);
                        mPaint.setStyle(Paint.Style.STROKE);
                        // Dashes run 20 px on and 20 px off with a 3 px stroke.
                        PathEffect effects = new DashPathEffect(new float[]{20, 20}, 0);
                        mPaint.setStrokeWidth(strokeWidth);
                        mPaint.setPathEffect(effects);
                        canvas.drawOval(rectF, mPaint);
                    }})

                .b(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (builder.getController() != null) {
                            builder.getController().remove();
                        }
                    }
                })
                .a();
        // The guide page highlights the add button with guide layout 1 below it, then child 1 of
        // recyclerView with layout 2 above it and layout 3 below it. With the list at the top,
        // child 0 is the header and child 1 the first listing row.
        builder.addGuidePage(com.app.hubert.guide.model.a_2.D()
                .G(true)
                .r(addButton, HighLight.a_2.OVAL, highLight)
                .l(addButton, HighLight.a_2.OVAL, new

                        RelativeGuide(R.layout.nordaria_layout_guide1, Gravity.BOTTOM,
                        10) {

                            @Override
                            public void c(RelativeGuide.a_2 margin, ViewGroup viewGroup, View view) {

                                // Both values come from the add button's width when the guide is
                                // placed: half of it is stored in one field and the full width is
                                // subtracted from the other.
                                margin.c = addButton.getWidth() / 2;
                                margin.a = margin.a - addButton.getWidth();

                            }
                        })
                .r(recyclerView.getChildAt(1), HighLight.a_2.OVAL, highLight)
                        .l(recyclerView.getChildAt(1), HighLight.a_2.OVAL, new RelativeGuide(R.layout.nordaria_layout_guide2, Gravity.TOP,
                                10) {
                            @Override
                            public void c(RelativeGuide.a_2 margin, ViewGroup viewGroup, View view) {
                                int aa=120;

                                margin.a = aa;
                            }
                        })

                        .l(recyclerView.getChildAt(1), HighLight.a_2.OVAL, new

                                RelativeGuide(R.layout.nordaria_layout_guide3, Gravity.BOTTOM,
                                10) {
                                    @Override
                                    public void c(RelativeGuide.a_2 margin, ViewGroup viewGroup, View view) {
                                        margin.e = 1;
                                    }
                                })


        ).show();}

    private void onBackClick(View view) {
        finish();
    }
    /**
     * Inflates the list header using recyclerView's parent for layout params without attaching it,
     * and keeps the class layout, ViewPager and dot container for showClassGrid.
     */
    public final View createHeaderView() {
        //获得头部布局
        View headerView = getLayoutInflater().inflate(R.layout.nordaria_layout_inforellist_header, (ViewGroup) recyclerView.getParent(), false);

        classListLayout = headerView.findViewById(R.id.calsslistLayout);
        viewPager = headerView.findViewById(R.id.viewPager);//获取头部的viewPager
        dotsContainer = headerView.findViewById(R.id.points);//获取头部的pointsLayout

        return headerView;
    }
}
