/*
 * Fetches the news column list from the server, reconciles it with two cached lists (the last
 * server list under NEWS_COLUMN_LIST and the user's arranged list under USER_COLUMN_LIST), and
 * then tells the view to redraw its columns. bindPresenter sends the request, and its callback
 * either caches the server list as is or hands it to mergeColumnList. mergeColumnList compares
 * sets of columns, decides whether columns were added or only changed, rewrites the caches and
 * fills newsColumnList. The view reads the result through getNewsColumnList after updateNewsColumn
 * is called.
 */
package app.news.presenter;

import cmj.app_news.ui.news.contract.NewsFragmentContract;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqGetNextColumnList;
import cmj.baselibrary.data.result.GetNextcolumnListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import constants.CacheKeys;
import json.JsonUtils;
import app.util.SecurePrefs;

public class NewsColumnPresenter implements NewsFragmentContract.Presenter {

    private NewsFragmentContract.View view;
    /**
     * Result that the view reads; it stays null until a column response has been processed.
     */
    private List<GetNextcolumnListResult> newsColumnList;


    public NewsColumnPresenter(NewsFragmentContract.View view) {
        this.view = view;
        // Registers this presenter with the view so the view can call bindPresenter and the
        // getters.
        view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        ApiClient.getApiClientInstance().getNextColumnList(new ReqGetNextColumnList(0), new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetNextcolumnListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetNextcolumnListResult> result) {
                //合并栏目
                if (SecurePrefs.getDefault().contains(CacheKeys.NEWS_COLUMN_LIST) && SecurePrefs.getDefault().contains(CacheKeys.USER_COLUMN_LIST)) {
                    // Merging only happens when both cached lists exist; if either key is missing,
                    // the else branch runs and writes only the server list.
                    mergeColumnList(result);
                } else {//首次安装缓存
                    SecurePrefs.getDefault().putString2(CacheKeys.NEWS_COLUMN_LIST, JsonUtils.toJson(result));
                    // On this path the view shows the server order unchanged.
                    newsColumnList = result;
                    view.updateNewsColumn();
                }
            }

            @Override
            public void onProcessResultBean(BaseArrayResult result) {
                super.onProcessResultBean(result);
                // Success or failure of the response picks which layout the view shows,
                // independent of the column handling in onProcessResult.
                if(result.isSuccessRequest()){
                    view.showSuccessLayout();
                }else {
                    view.showErrorState();
                }
            }
        }, true));
    }

    /**
     * 合并栏目，分"新增、删除、修改"三种情况
     *
     * @param newColumns 网络请求回来的栏目
     */
    private void mergeColumnList(List<GetNextcolumnListResult> newColumns) {
        //本地保存栏目
        List<GetNextcolumnListResult> decolumns = JsonUtils.parseList(SecurePrefs.getDefault().getString(CacheKeys.NEWS_COLUMN_LIST), GetNextcolumnListResult.class);
        //用户自定义的栏目
        List<GetNextcolumnListResult> customColums = JsonUtils.parseList(SecurePrefs.getDefault().getString(CacheKeys.USER_COLUMN_LIST), GetNextcolumnListResult.class);

        // local_set holds the fresh server list and net_set holds the cached server list; the
        // user's list goes into user_set.
        Set<GetNextcolumnListResult> local_set = new HashSet<>(newColumns);
        Set<GetNextcolumnListResult> net_set = new HashSet<>(decolumns);
        Set<GetNextcolumnListResult> user_set = new HashSet<>(customColums);

        Set<GetNextcolumnListResult> add_result = new HashSet<>();
        add_result.clear();
        boolean needReloadNet = false;
        //新栏目与本地栏目比较，获取新增栏目
        add_result.addAll(difference(local_set, net_set));
        // add_result holds the fresh server columns that no cached column equals, so each one is
        // either an edited column or a new one.
        if (0 < add_result.size()) {
            Set<GetNextcolumnListResult> edit_result = new HashSet<>();
            for (GetNextcolumnListResult g : add_result) {
                if (!decolumns.contains(g)) {
                    for (int i = 0; i < decolumns.size(); i++) {
                        // A cateid already in the cache means the column was edited. For example,
                        // with cached cateids {1, 2} and a server list that sends column 2 renamed
                        // plus a column 3, column 2 matches at i = 1 and goes into edit_result.
                        if (decolumns.get(i).getCateid() == g.getCateid()) {//栏目修改
                            edit_result.add(g);
                            break;
                        } else if (i == decolumns.size() - 1) {//栏目新增
                            needReloadNet = true;
                            break;
                        }
                    }
                }
            }

            //存在新增或修改时直接保存新栏目
            SecurePrefs.getDefault().putString2(CacheKeys.NEWS_COLUMN_LIST, JsonUtils.toJson(newColumns));
            // A new column takes priority over edits: edits are then not written into the user's
            // list, which is rebuilt from the server list instead. The server list was saved just
            // above, before any removals, so the cache keeps every server column.
            if (needReloadNet) {//栏目更新
                add_result.clear();
                //比较本地与用户自定义栏目取之间的差集，获取用户删除栏目
                add_result.addAll(difference(net_set, user_set));
                if (0 < add_result.size()) {
                    //合并需要删除的栏目
                    for (GetNextcolumnListResult g : add_result) {
                        // Matching is by cateid, so every server entry with that id is dropped.
                        // Removal goes through the iterator because newColumns is being walked
                        // while it changes.
                        Iterator<GetNextcolumnListResult> iterator = newColumns.iterator();
                        while (iterator.hasNext()) {
                            if (g.getCateid() == iterator.next().getCateid()) {
                                iterator.remove();
                            }
                        }
                    }
                    //新栏目与删除之后的栏目直接合并
                    newsColumnList = newColumns;
                } else {
                    newsColumnList = newColumns;
                }
            } else {//栏目修改
                // If edit_result is empty, newsColumnList is not assigned here and keeps whatever
                // value it held before.
                if (0 < edit_result.size()) {
                    for (GetNextcolumnListResult g : edit_result) {
                        for (int i = 0; i < customColums.size(); i++) {
                            if (customColums.get(i).getCateid() == g.getCateid()) {
                                // Replaces the stored entry with the server version, which keeps
                                // its position in the user's order.
                                Collections.replaceAll(customColums, customColums.get(i), g);
                                break;
                            }
                        }
                        //修改之后的栏目数据直接合并至本地缓存
                        newsColumnList = customColums;
                    }
                    // After the edits, user columns whose cateid the server no longer sends are
                    // removed.
                    dropColumnsNotIn(newsColumnList, newColumns);
                }
            }
            // The merged list becomes the new user arrangement for the next launch.
            SecurePrefs.getDefault().putString2(CacheKeys.USER_COLUMN_LIST, JsonUtils.toJson(newsColumnList));
        }
        //未做任何修改，直接取用户自定义栏目数据
        else {
            // The server reported nothing new, so the stored user arrangement is shown without
            // the columns the server no longer sends.
            newsColumnList = JsonUtils.parseList(SecurePrefs.getDefault().getString(CacheKeys.USER_COLUMN_LIST), GetNextcolumnListResult.class);
            dropColumnsNotIn(newsColumnList, newColumns);
            // The server list is cached even when nothing changed, so the next comparison uses the
            // latest data.
            SecurePrefs.getDefault().putString2(CacheKeys.NEWS_COLUMN_LIST, JsonUtils.toJson(newColumns));
            SecurePrefs.getDefault().putString2(CacheKeys.USER_COLUMN_LIST, JsonUtils.toJson(newsColumnList));
        }
        // Every merge path ends by refreshing the view.
        view.updateNewsColumn();
    }


    /**
     * Removes from columns those whose cateid the server no longer sends.
     */
    private void dropColumnsNotIn(List<GetNextcolumnListResult> columns, List<GetNextcolumnListResult> serverColumns) {
        // This is a linear scan of serverColumns for each entry, matching on cateid only. columns
        // must be a mutable list because entries are removed through its iterator.
        Iterator<GetNextcolumnListResult> iterator = columns.iterator();
        while (iterator.hasNext()) {
            GetNextcolumnListResult c = iterator.next();
            boolean kept = false;
            for (GetNextcolumnListResult n : serverColumns) {
                if (n.getCateid() == c.getCateid()) {
                    kept = true;
                    break;
                }
            }
            if (!kept) {
                iterator.remove();
            }
        }
    }

    /**
     * Copies set1 and then removes set2, so neither input changes. For example, {A, B, C} minus
     * {B} gives {A, C}.
     */
    private Set difference(Set<GetNextcolumnListResult> set1, Set<GetNextcolumnListResult> set2) {
        Set set = new HashSet();
        set.addAll(set1);
        set.removeAll(set2);
        return set;
    }

    @Override
    public List<GetNextcolumnListResult> getNewsColumnList() {
        return newsColumnList;
    }

    @Override
    public void onDetach() {
        // Drops the view reference so that the presenter no longer holds it.
        if (view != null) {
            view = null;
        }
    }
}
