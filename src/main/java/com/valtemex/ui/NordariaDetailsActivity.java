/*
 * Shows one classified listing's details above a paged list of related listings, with a presenter
 * behind the NordariaDetailsActivityContract. initView reads the listing id, sets up the
 * RecyclerView and adds the header from createHeaderView, which assigns all the header view
 * fields. The contract's update methods, updatNordariaDetailsView and updateNordariaListView, then
 * fill those views and the list from the presenter's data. The details list is cached in
 * resultList, and the copy, SMS, report, profile and share actions all use its first entry.
 * Tapping a related item or reaching the list's end opens another details page or requests the
 * next page.
 */
package com.valtemex.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.ShareData;
import cmj.baselibrary.data.result.GetNordariaDetailsResult;
import cmj.baselibrary.data.result.GetNordariaListResult;
import cmj.baselibrary.dialog.CollageShareDialog;
import cmj.baselibrary.weight.TopHeadView;
import cmj.baselibrary.weight.banner.Banner;

import com.valtemex.R;
import com.valtemex.adapter.NordariaListAdapter;
import com.valtemex.ui.contract.NordariaDetailsActivityContract;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xiaojinzi.component.anno.RouterAnno;
import com.xiaojinzi.component.impl.Router;
import com.xiaojinzi.component.support.ParameterSupport;

import java.util.ArrayList;
import java.util.List;

import share.ShareDialog;

import app.nordaria.presenter.DetailsPresenter;

import app.util.AppUtils;
import util.ClipboardUtils;
import app.util.ImageLoader;
import app.util.DateUtils;

import loader.BannerImageLoader;

/**
 * 分类信息详情页面
 */
@RouterAnno(
        desc = "发布分类列表页",
        path = "inforeldetails"
)
public class NordariaDetailsActivity extends BaseActivity implements  NordariaDetailsActivityContract.View , CollageShareDialog.OnClickQRCodeListener{
    public RecyclerView recyclerView;
    public NordariaListAdapter adapter;
    /**
     * Page of related listings last requested. It starts at 1 and only loadNextPage raises it, so
     * the first load-more asks for page 2.
     */
    public int pageNumber = 1;
    public TopHeadView topHeadView;
    public TextView userNameView;
    public TextView userPhoneView;
    public TextView callPhoneView;
    public TextView messageView;
    /**
     * Null until updatNordariaDetailsView runs. The copy, SMS, report and profile handlers all read
     * its first entry, so they do nothing until it is set and non-empty.
     */
    public List<GetNordariaDetailsResult>  resultList;

    //图片轮播
    public ArrayList<String> imageUrls = new ArrayList<>();
    public Banner bannerView;
    public ImageView headerImageView;
    public TextView  titleView;
    public TextView  pricesView;
    public TextView  accountView;
    public TextView  addressView;
    public TextView  timesView;
    public TextView  outdateView;
    public TextView  detailsView;
    public TextView  descriptionView;
    public TextView nameView;
    public TextView countView;
    public TextView  addtimeView;
    public TextView  reportImgView;
    public ConstraintLayout userLayout;


    /**
     * Assigned only through setPresenter, which calls bindPresenter right after storing it; the
     * update methods and loadNextPage all dereference it.
     */
    public NordariaDetailsActivityContract.Presenter presenter;
    @Override
    public void setPresenter(NordariaDetailsActivityContract.Presenter presenter) {
        this.presenter = presenter;
        presenter.bindPresenter();
    }
    public ShareDialog shareDialog;
    /**
     * 显示分享对话框
     */
    public final void showShareDialog() {

        // Returns when there is no details entry yet, or when the first entry is null.
        List<GetNordariaDetailsResult> detailsList = presenter.getNordariaDetailsData();
        GetNordariaDetailsResult data = detailsList == null || detailsList.isEmpty() ? null : detailsList.get(0);
        if(data == null){
            return;

        }
        // The dialog is built once from the first details entry and then reused, so later taps
        // show the same title, notes, first image and share URL even if the details change.
        if(shareDialog==null) {

            // An entry with no images passes an empty image string instead of its first image.
            shareDialog = ShareDialog.newInstance(new ShareData(data.title, data.notes,
                    data.imgs == null || data.imgs.isEmpty() ? "" : data.imgs.get(0),
                    data.shareurl ));

        }
        shareDialog.show(getFragmentManager(), this.getLocalClassName());
    }


    @Override
    public View getStatueLayout(int statueType) {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.nordaria_activity_inforedetails;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Passes this view and nordariaId, as it stands when this runs, to a new DetailsPresenter
        // that is held only in a local; the presenter field is assigned only in setPresenter.
        NordariaDetailsActivityContract.Presenter presenter=new DetailsPresenter(this,nordariaId);
    }

    public int nordariaId;
    @Override
    public void initView() {
        // With no extras, or no "nordariaId" key in them, the id stays 0.
        if(getIntent().getExtras()!=null) {
            nordariaId = ParameterSupport.getInt(getIntent().getExtras(), "nordariaId",0);
        }

        topHeadView =findViewById(R.id.mTopHeadView);
        userNameView=findViewById(R.id.userName);
        userPhoneView=findViewById(R.id.userPhone);
        callPhoneView=findViewById(R.id.callPhone);
        messageView=findViewById(R.id.message);

        recyclerView = findViewById(R.id.mRecyclerView);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        adapter = new NordariaListAdapter();
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.bindToRecyclerView(recyclerView);
        // The header holds the banner and detail views. Those fields are assigned only inside
        // createHeaderView, so updatNordariaDetailsView must not run before this line.
        adapter.addHeaderView(createHeaderView());
        topHeadView.setTopShareListener(v -> {
            onShareClick(v);
        });
        // Passing recyclerView lets the adapter call loadNextPage when the list is scrolled to its
        // end.
        adapter.setOnLoadMoreListener(() -> loadNextPage(), recyclerView);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            onListItemClick(adapter, view, position);
        });
        // The call view copies the first entry's account to the clipboard, and the message view
        // opens an SMS to it; both do nothing before details are loaded.
        callPhoneView.setOnClickListener(v -> copyAccount(v));
        messageView.setOnClickListener(v -> sendSms(v));

    }

    /**
     * 转入列表点击项目
     * @param adapter
     * @param view
     * @param position
     */
    private void onListItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Opens this same page again for the tapped related item, passing its id as the
        // "nordariaId" extra that initView reads.
        GetNordariaListResult data = (GetNordariaListResult) adapter.getItem(position);
        // No null check on the item here, unlike the list page's handler.
        Router.with(this.getContext())
                .host("nordaria")
                .path("inforeldetails")
                .putInt("nordariaId", data.getId())
                .forward();
    }


    private void copyAccount(View view) {
        if (resultList == null || resultList.isEmpty())
            return;
        ClipboardUtils.copy(resultList.get(0).account);

    }
    private void sendSms(View view) {
        if (resultList == null || resultList.isEmpty())
            return;

        // An smsto: URI with ACTION_SENDTO hands the account number to an SMS app, with an empty
        // prefilled body.
        Uri uri = Uri.parse("smsto:"+resultList.get(0).account);
        Intent it = new Intent(Intent.ACTION_SENDTO, uri);
        it.putExtra("sms_body", "");
        startActivity(it);

    }

    private void openAddReport(View view) {
        // The login check comes first, so a signed-out user is stopped even before the details are
        // loaded.
        if(!AppUtils.checkLogin(this))
            return;
        if (resultList == null || resultList.isEmpty())
            return;

        // The whole first entry travels as a Parcelable under the key resultAddReport.
        Router.with(this.getContext())
                .host("nordaria")
                .path("inforeaddreport")
                .putParcelable("resultAddReport", resultList.get(0))
                .forward();
    }

    private void openMyStatic(View view) {
        if (resultList == null || resultList.isEmpty())
            return;
        // Unlike the report action, opening the poster's page needs no login; the entry goes under
        // resultMyStatic.
        Router.with(this.getContext())
                .host("nordaria")
                .path("inforelmystatic")
                .putParcelable("resultMyStatic", resultList.get(0))
                .forward();
    }



    private void onShareClick(View view) {
        showShareDialog();
    }

    @Override
    public void onClickQRCode() {

    }

        /**
         * 加载下一页
         */
    private void loadNextPage()
    {
        // Incremented before the request, so pageNumber already names the page in flight when
        // updateNordariaListView runs.
        pageNumber++;
        presenter.requestData(pageNumber);
    }

    /**
     * 更新详情展示
     */
    @Override
    public void updatNordariaDetailsView()
    {
        // Returns only on a null list; otherwise every line below reads the first entry.
        resultList = presenter.getNordariaDetailsData();
        if (resultList == null)
            return;
        String temp;
        userNameView.setText(resultList.get(0).locke +"  (商家)");
        // Masks the account as characters 1 to 3, then "****", then characters 8 to 11, e.g.
        // "12345678901" becomes "123****8901". An account shorter than 11 characters is shown as it is.
        String account = resultList.get(0).account;
        userPhoneView.setText((account != null && account.length() >= 11 ? account.substring(0,3)+"****"+account.substring(7,11) : account)+"—"+resultList.get(0).address);

        titleView.setText(resultList.get(0).title);
        pricesView.setText(resultList.get(0).prices);
        accountView.setText("浏览 "+resultList.get(0).state);
        addressView.setText(resultList.get(0).address+"—"+resultList.get(0).cname);
        // If formatDateString returns text in the given pattern, characters 2 to 9 are the
        // two-digit year, month and day and 11 to 15 the hour and minute, so the view shows
        // "yy-MM-dd HH:mm".
        temp=DateUtils.formatDateString(resultList.get(0).addtime, "yyyy-MM-dd'T'HH:mm:ss.SSS Z");
        timesView.setText(temp.substring(2,10)+" "+temp.substring(11,16));
        outdateView.setText(resultList.get(0).outday+"天后过期");
        detailsView.setText(resultList.get(0).notes);
        nameView.setText(resultList.get(0).locke);
        // The registration time is shown only when applytime is set; otherwise addtimeView keeps
        // whatever text it already had.
        if(resultList.get(0).applytime != null && !resultList.get(0).applytime.isEmpty()) {
            // With this pattern the first 8 characters are the year, 年, the month and 月, so the
            // day and time are cut off.
            temp = DateUtils.formatDateString(resultList.get(0).applytime, "yyyy年MM月dd'T'HH:mm:ss.SSS Z");
            addtimeView.setText("，注册时间：" +temp.substring(0,8));
        }
        countView.setText(resultList.get(0).relnum + "条");

        // The banner takes the entry's own image list. An entry without images leaves the previous
        // imageUrls on the banner, which is empty the first time.
        if(resultList.get(0).imgs!=null && resultList.get(0).imgs.size()>0) {
            imageUrls = resultList.get(0).imgs;
            bannerView.setImages(imageUrls);


        }else
            bannerView.setImages(imageUrls);
        //头像
        ImageLoader.loadWithTypeNoAnimate(this, resultList.get(0).headimg, headerImageView, ImageLoader.PlaceholderType.USER_HEAD);

    }

    /**
     * 更新列表
     * pageNumber为1时代表：初次加载
     * 否则代表：分页数据追加
     */
    @Override
    public void updateNordariaListView(int pageNumber) {
        // pageNumber is passed by the caller as the page this result belongs to; a null result
        // counts as zero items.
        List<GetNordariaListResult> nordariaList=presenter.getNordariaListData();
        int listIndex = nordariaList != null ? nordariaList.size() : 0;


        // Page 1 replaces the adapter's data and leaves the load-more state as it is.
        if (pageNumber == 1) {
            adapter.setNewData(nordariaList);

        } else {

            if (listIndex > 0) {
                adapter.addData(nordariaList);
            }

            // A later page with fewer than 15 items is treated as the last: 7 items ends
            // load-more, while 15 marks this load complete so the next scroll asks for another
            // page. An empty page also ends it.
            if(listIndex < 15) {
                adapter.loadMoreEnd(false);
            } else
            {
                adapter.loadMoreComplete();
            }
        }
    }


    /**
     * Inflates the header layout using the RecyclerView's parent for layout params without
     * attaching it, assigns every header field, starts the banner and wires the report and profile
     * taps; initView then hands the view to the adapter.
     */
    public final View createHeaderView() {
        //获得头部布局
        View headerView = getLayoutInflater().inflate(R.layout.nordaria_layout_inforeldetails_header, (ViewGroup) recyclerView.getParent(), false);

        //获得头部控件
        bannerView = headerView.findViewById(R.id.bg_photo);
        headerImageView = headerView.findViewById(R.id.headerImg);
        titleView = headerView.findViewById(R.id.title);
        pricesView = headerView.findViewById(R.id.prices);
        accountView = headerView.findViewById(R.id.account);
        addressView = headerView.findViewById(R.id.address);
        timesView = headerView.findViewById(R.id.times);
        outdateView = headerView.findViewById(R.id.outdate);
        detailsView = headerView.findViewById(R.id.details);
        descriptionView = headerView.findViewById(R.id.detailsDescription);
        nameView = headerView.findViewById(R.id.name);
        countView = headerView.findViewById(R.id.count);
        addtimeView = headerView.findViewById(R.id.addtime);

        reportImgView = headerView.findViewById(R.id.reportImg);
        userLayout =headerView.findViewById(R.id.userLayout);


        // Starts the banner on the current imageUrls, which is empty on first inflate.
        // updatNordariaDetailsView later supplies the real list.
        bannerView.setImages(imageUrls);
        bannerView.setBannerStyle(0);
        //设置图片加载器
        bannerView.setImageLoader(new BannerImageLoader());
        bannerView.setIndicatorGravity(7);




        // The contact hint embeds the app name string resource.
        descriptionView.setText("联系我时，请说明在"+getResources().getString(R.string.appname)+"客户端看到");
        // Both the report tap and the profile tap read resultList.get(0), so they do nothing until
        // the details are loaded.
        reportImgView.setOnClickListener(v -> openAddReport(v));

        userLayout.setOnClickListener(v -> openMyStatic(v));

        return headerView;
    }


}
