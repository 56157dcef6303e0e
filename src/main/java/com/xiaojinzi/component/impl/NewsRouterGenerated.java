/*
 * Registers the news module's routes. initMap fills the inherited routerBeanMap with sixteen
 * entries. Each key has the form scheme + "://news/" + path, and each value is a RouterBean naming
 * a target Activity, a description and an empty page-interceptor list. The scheme is read once per
 * call from the global Component config. The "news" in each key is literal text rather than a call
 * to getHost, so the two must be kept in step by hand.
 */
package com.xiaojinzi.component.impl;

import androidx.annotation.Keep;

import com.xiaojinzi.component.Component;
import com.xiaojinzi.component.anno.support.ComponentGeneratedAnno;
import com.xiaojinzi.component.anno.support.RouterGeneratedAnno;
import com.xiaojinzi.component.bean.RouterBean;

import java.util.ArrayList;

/**
 * 这是一个通过注解处理器生成的一个类，不要自己去修改
 * 作用描述：新闻模块
 */
@Keep
@ComponentGeneratedAnno
@RouterGeneratedAnno
public final class NewsRouterGenerated extends ModuleRouterImpl {

    @Override
    public String getHost() {
        // The keys built in initMap repeat this host as literal text, so changing it here alone
        // leaves them out of step.
        return "news";
    }

    @Override
    public void initMap() {
        // The parent's initMap runs before any entry below is put, so the sixteen puts here come
        // after whatever it does.
        super.initMap();
        String scheme = Component.getConfig().getDefaultScheme();
        // 每个路由的 key 为 scheme://news/path

        // 直播列表
        RouterBean bean0 = new RouterBean();
        bean0.setDesc("直播列表");
        bean0.setTargetClass(cmj.app_news.ui.live.LiveListActivity.class);
        // Each bean gets its own new empty list with initial capacity 0, so no two routes share an
        // interceptor list and none starts with page interceptors.
        bean0.setPageInterceptors(new ArrayList<>(0));
        // The path keeps its case exactly as written, e.g. "livelist" here but "AtlasDetailsVC"
        // and "LiveShow" below.
        routerBeanMap.put(scheme + "://news/livelist", bean0);

        RouterBean bean1 = new RouterBean();
        bean1.setDesc("");
        // Target classes are class literals, so each Activity must exist at compile time under the
        // cmj.app_news packages.
        bean1.setTargetClass(cmj.app_news.ui.news.ScanNewsImageActivity.class);
        bean1.setPageInterceptors(new ArrayList<>(0));
        routerBeanMap.put(scheme + "://news/scanimage", bean1);

        RouterBean bean2 = new RouterBean();
        bean2.setDesc("");
        bean2.setTargetClass(cmj.app_news.ui.report.ReportListActivity.class);
        bean2.setPageInterceptors(new ArrayList<>(0));
        routerBeanMap.put(scheme + "://news/reportlist", bean2);

        // 图集详情
        RouterBean bean3 = new RouterBean();
        bean3.setDesc("图集详情");
        bean3.setTargetClass(cmj.app_news.ui.news.AltasActivity.class);
        bean3.setPageInterceptors(new ArrayList<>(0));
        routerBeanMap.put(scheme + "://news/AtlasDetailsVC", bean3);

        RouterBean bean4 = new RouterBean();
        bean4.setDesc("");
        bean4.setTargetClass(cmj.app_news.ui.video.VideoDetailsActivity.class);
        bean4.setPageInterceptors(new ArrayList<>(0));
        routerBeanMap.put(scheme + "://news/video_videodetails", bean4);

        // 视频
        RouterBean bean5 = new RouterBean();
        bean5.setDesc("视频");
        bean5.setTargetClass(cmj.app_news.ui.video.VideoActivity.class);
        bean5.setPageInterceptors(new ArrayList<>(0));
        routerBeanMap.put(scheme + "://news/video_module", bean5);

        RouterBean bean6 = new RouterBean();
        bean6.setDesc("");
        bean6.setTargetClass(cmj.app_news.ui.report.ReportDetailsActivity.class);
        bean6.setPageInterceptors(new ArrayList<>(0));
        routerBeanMap.put(scheme + "://news/reportdetails", bean6);

        RouterBean bean7 = new RouterBean();
        bean7.setDesc("");
        bean7.setTargetClass(cmj.app_news.ui.live.LiveShowDetailsActivity.class);
        bean7.setPageInterceptors(new ArrayList<>(0));
        routerBeanMap.put(scheme + "://news/LiveShow", bean7);

        // 搜索页面
        RouterBean bean8 = new RouterBean();
        bean8.setDesc("搜索页面");
        bean8.setTargetClass(cmj.app_news.ui.news.SearchActivity.class);
        bean8.setPageInterceptors(new ArrayList<>(0));
        routerBeanMap.put(scheme + "://news/allsearch", bean8);

        // 评论列表
        RouterBean bean9 = new RouterBean();
        bean9.setDesc("评论列表");
        bean9.setTargetClass(cmj.app_news.ui.news.CommentListActivity.class);
        bean9.setPageInterceptors(new ArrayList<>(0));
        routerBeanMap.put(scheme + "://news/commentlist", bean9);

        // 评论列表
        RouterBean bean10 = new RouterBean();
        bean10.setDesc("");
        // Three classes named CommentListActivity are routed in this method, from the news, report
        // and video packages. Their fully qualified names keep them apart, and each gets its own
        // path: commentlist, reportcommentlist and videocommentlist.
        bean10.setTargetClass(cmj.app_news.ui.report.CommentListActivity.class);
        bean10.setPageInterceptors(new ArrayList<>(0));
        routerBeanMap.put(scheme + "://news/reportcommentlist", bean10);

        // 直播详情页
        RouterBean bean11 = new RouterBean();
        bean11.setDesc("直播详情页");
        bean11.setTargetClass(cmj.app_news.ui.live.LiveDetailsActivity.class);
        bean11.setPageInterceptors(new ArrayList<>(0));
        routerBeanMap.put(scheme + "://news/LiveDetailsVC", bean11);

        // 新闻详情页
        RouterBean bean12 = new RouterBean();
        bean12.setDesc("新闻详情页");
        bean12.setTargetClass(cmj.app_news.ui.news.NewsDeatailsActivity.class);
        bean12.setPageInterceptors(new ArrayList<>(0));
        routerBeanMap.put(scheme + "://news/NewsDetailsVC", bean12);

        // 专题
        RouterBean bean13 = new RouterBean();
        bean13.setDesc("专题");
        bean13.setTargetClass(cmj.app_news.ui.news.SpecialTopicActivity.class);
        bean13.setPageInterceptors(new ArrayList<>(0));
        routerBeanMap.put(scheme + "://news/NewsSpecialVC", bean13);

        // 视频评论列表
        RouterBean bean14 = new RouterBean();
        bean14.setDesc("视频评论列表");
        bean14.setTargetClass(cmj.app_news.ui.video.CommentListActivity.class);
        bean14.setPageInterceptors(new ArrayList<>(0));
        routerBeanMap.put(scheme + "://news/videocommentlist", bean14);

        RouterBean bean15 = new RouterBean();
        bean15.setDesc("");
        bean15.setTargetClass(cmj.app_news.ui.video.SmallVideoDetailsActivity.class);
        bean15.setPageInterceptors(new ArrayList<>(0));
        // This is the last of the sixteen puts. The sixteen paths in this method all differ, so no
        // two puts here use the same key.
        routerBeanMap.put(scheme + "://news/SmallVideoDetails", bean15);

    }

}
