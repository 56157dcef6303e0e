/*
 * Loads one news column's screen: promotion ads, banners, notices and a paged news list, with the
 * endpoints chosen by the column's kind. Cloud columns (isyun 1) page through
 * getCloudColumnNewsList. Virtual columns (guidetype 2) get banners, notices and first-page news
 * from a single getFirstPageNewsList call, then later pages by place. Other columns fetch banners
 * with getPlaceList on page 1 and news by cateid. Each callback stores the latest response in a
 * field and calls the matching view update, and the view then reads the data through the getters.
 */
package app.news.presenter;

import cmj.app_news.ui.news.contract.NewsListFragmentContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqADNewsList;
import cmj.baselibrary.data.request.ReqGetNewsContentList;
import cmj.baselibrary.data.request.ReqGetPlaceList;
import cmj.baselibrary.data.result.GetNewsAdListResult;
import cmj.baselibrary.data.result.GetNewsListResult;
import cmj.baselibrary.data.result.GetNextcolumnListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiAdClient;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class NewsListPresenter implements NewsListFragmentContract.Presenter {
    /**
     * Page size sent with every news list request.
     */
    public static final int PAGE_SIZE = 10;
    private NewsListFragmentContract.View view;


    /**
     * Each list holds only the latest response. newsList is replaced rather than appended, and the
     * pageIndex passed to updateNewsListView tells the view which page arrived.
     */
    private List<GetNewsAdListResult> adList;
    private List<GetNewsListResult> noticeList;
    private List<GetNewsListResult> bannerList;
    private List<GetNewsListResult> newsList;

    /**
     * The cateid, isyun and guidetype of this column choose the requests and the ad column id.
     */
    private GetNextcolumnListResult newsColumn;
    //栏目数据
    private ReqGetNewsContentList contentRequest;
    private ReqGetPlaceList placeRequest;

    public NewsListPresenter(NewsListFragmentContract.View view, GetNextcolumnListResult newsolumn) {
        this.view = view;
        this.newsColumn = newsolumn;
        view.setPresenter(this);
    }

    @Override
    public void onDetach() {
        if (view != null) {
            view = null;
        }
    }

    @Override
    public void bindPresenter() {
        //请求数据
        requestData(1);
        //请求推广位数据
        ReqADNewsList adNewsList = new ReqADNewsList();
        // Ads are requested alongside page 1, keyed by the current user id and this column's
        // cateid.
        adNewsList.setUserid(BaseApplication.getInstance().getUserIdSafe());
        adNewsList.setAdcolumnid(newsColumn.getCateid());
        ApiAdClient.getApiClientInstance(BaseApplication.getInstance()).getNewsAdList(adNewsList, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetNewsAdListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetNewsAdListResult> result) {
                adList = result;
                view.updateAdListView();
            }
        }, true));
    }

    @Override
    public List<GetNewsAdListResult> getAdListData() {
        return adList;
    }

    @Override
    public List<GetNewsListResult> getBannerListData() {
        return bannerList;
    }

    @Override
    public List<GetNewsListResult> getNewsListData() {
        return newsList;
    }

    @Override
    public List<GetNewsListResult> getNoticeData() {
        return noticeList;
    }


    @Override
    public boolean isCloudColumns() {
        return newsColumn.getIsyun() == 1;
    }


    @Override
    public boolean isVirtualColumns() {
        return 2 == newsColumn.getGuidetype();
    }


    @Override
    public void requestData(final int pageIndex) {
        boolean isCloudColumns = isCloudColumns();

        // The cloud check comes first, so a column that is both cloud and virtual uses the cloud
        // endpoint.
        if (isCloudColumns) {
            // The request is built once with the column id, and later calls only change pageindex.
            if (null == contentRequest) {
                contentRequest = new ReqGetNewsContentList();
                contentRequest.pagesize = PAGE_SIZE;
                contentRequest.coulmntype = newsColumn.getCateid();
            }
            contentRequest.pageindex = pageIndex;

            ApiClient.getApiClientInstance().getCloudColumnNewsList(contentRequest, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetNewsListResult>() {
                @Override
                public void onProcessResult(ArrayList<GetNewsListResult> result) {
                    newsList = result;
                    view.updateNewsListView(pageIndex);
                }


                //state 为 0 时清空新闻列表
                @Override
                public void onProcessResultBean(BaseArrayResult result) {
                    super.onProcessResultBean(result);
                    // A state of 0 clears newsList and still notifies the view for that page.
                    if (0 == result.state) {
                        newsList = null;
                        view.updateNewsListView(pageIndex);
                    }
                }
            }, true));
        } else {

            // Banners and notices are fetched only for page 1.
            if (1 == pageIndex) {
                //虚拟栏目/普通栏目
                if (isVirtualColumns()) {
                    ApiClient.getApiClientInstance().getFirstPageNewsList("{\"source\":\"Android\"}", new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<ArrayList<GetNewsListResult>>() {
                        @Override
                        public void onProcessResult(ArrayList<ArrayList<GetNewsListResult>> result) {
                            // Assumes the response holds at least three lists in this order:
                            // banners, notices, then news.
                            bannerList = result.get(0);
                            noticeList = result.get(1);
                            newsList = result.get(2);

                            view.updateNewsListView(pageIndex);
                            //轮播图
                            view.updateBannerListView();
                            //公告
                            view.updatePublicNoticeView();
                        }
                    }, true));
                } else {
                    // Built once and reused on every page-1 refresh.
                    if (null == placeRequest) {
                        placeRequest = new ReqGetPlaceList();
                        placeRequest.setCateid(newsColumn.getCateid());
                        placeRequest.setSource("Android");
                        placeRequest.setTopnum("5-0");
                    }
                    ApiClient.getApiClientInstance().getPlaceList(placeRequest, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<ArrayList<GetNewsListResult>>() {
                        @Override
                        public void onProcessResult(ArrayList<ArrayList<GetNewsListResult>> result) {
                            // An empty outer list leaves bannerList and the banner view untouched.
                            if (0 < result.size()) {
                                bannerList = result.get(0);
                                //轮播图
                                view.updateBannerListView();
                            }
                        }

                        //请求未成功时也刷新轮播图
                        @Override
                        public void onProcessResultBean(BaseArrayResult result) {
                            if (!result.isSuccessRequest()) {
                                // On failure the banner view is refreshed with bannerList
                                // unchanged.
                                view.updateBannerListView();
                            }
                        }
                    }));
                }
            }

            //虚拟栏目首页的新闻已随首页数据返回
            if (isVirtualColumns() && 1 == pageIndex) {
                // For example, page 1 of a virtual column returns here, while page 2 continues
                // below and requests by place.
                return;
            }

            // contentRequest is shared with the cloud branch and fixed by whichever branch builds
            // it first.
            if (null == contentRequest) {
                contentRequest = new ReqGetNewsContentList();
                contentRequest.pagesize = PAGE_SIZE;

                //虚拟栏目按 place 获取，普通栏目按栏目 id 获取
                if (isVirtualColumns()) {
                    // Virtual columns are requested by place rather than by column id.
                    contentRequest.place = 103;
                } else {
                    contentRequest.coulmntype = newsColumn.getCateid();
                }
            }
            contentRequest.pageindex = pageIndex;
            //获取新闻列表
            ApiClient.getApiClientInstance().getColumnNewsList(contentRequest, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetNewsListResult>() {
                @Override
                public void onProcessResult(ArrayList<GetNewsListResult> result) {
                    newsList = result;
                    view.updateNewsListView(pageIndex);
                }

                //state 为 0 时清空新闻列表
                @Override
                public void onProcessResultBean(BaseArrayResult result) {
                    super.onProcessResultBean(result);
                    if (0 == result.state) {
                        newsList = null;
                        view.updateNewsListView(pageIndex);
                    }
                }
            }, true));


        }

    }
}
