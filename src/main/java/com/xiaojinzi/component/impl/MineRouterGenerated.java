package com.xiaojinzi.component.impl;

import androidx.annotation.Keep;

import com.xiaojinzi.component.Component;
import com.xiaojinzi.component.anno.support.ComponentGeneratedAnno;
import com.xiaojinzi.component.anno.support.RouterGeneratedAnno;
import com.xiaojinzi.component.bean.RouterBean;

import java.util.ArrayList;

/**
 * 这是一个通过注解处理器生成的一个类，不要自己去修改
 * 作用描述：我的模块
 */
@Keep
@ComponentGeneratedAnno
@RouterGeneratedAnno
public final class MineRouterGenerated extends ModuleRouterImpl {

    @Override
    public String getHost() {
        // Forms the host part of all 24 keys, so changing it changes every route here.
        return "mine";
    }

    @Override
    public void initMap() {
        // Lets the base class run its own setup before any entry is added.
        super.initMap();
        // Read once and used in every key, so every route in this module shares one scheme.
        String scheme = Component.getConfig().getDefaultScheme();
        // 每个路由的 key 为 scheme://mine/path

        RouterBean bean0 = new RouterBean();
        // The description is empty, so this route is known only by its path.
        bean0.setDesc("");
        bean0.setTargetClass(cmj.app_mine.MineActivity.class);
        bean0.setPageInterceptors(new ArrayList<>(0));
        routerBeanMap.put(scheme + "://mine/mine_activity", bean0);

        // 问政
        RouterBean bean1 = new RouterBean();
        bean1.setDesc("问政");
        bean1.setTargetClass(cmj.app_mine.user.AskGovermentActivity.class);
        bean1.setPageInterceptors(new ArrayList<>(0));
        // Callers must use the path askgoverment exactly as written, because the key is compared
        // as a whole string.
        routerBeanMap.put(scheme + "://mine/askgoverment", bean1);

        // 身份认证
        RouterBean bean2 = new RouterBean();
        bean2.setDesc("身份认证");
        bean2.setTargetClass(cmj.app_mine.user.IdAuthenticationActivity.class);
        bean2.setPageInterceptors(new ArrayList<>(0));
        // The path renzheng does not follow the activity's class name, so link to the key, not to
        // the class name.
        routerBeanMap.put(scheme + "://mine/renzheng", bean2);

        // 登录
        RouterBean bean3 = new RouterBean();
        bean3.setDesc("登录");
        bean3.setTargetClass(cmj.app_mine.user.LoginActivity.class);
        bean3.setPageInterceptors(new ArrayList<>(0));
        routerBeanMap.put(scheme + "://mine/login", bean3);

        // 消息通知
        RouterBean bean4 = new RouterBean();
        bean4.setDesc("消息通知");
        bean4.setTargetClass(cmj.app_mine.user.MessageNoticeActivity.class);
        bean4.setPageInterceptors(new ArrayList<>(0));
        // The path usernotice is the key for MessageNoticeActivity.
        routerBeanMap.put(scheme + "://mine/usernotice", bean4);

        // 修改密码
        RouterBean bean5 = new RouterBean();
        bean5.setDesc("修改密码");
        bean5.setTargetClass(cmj.app_mine.user.ModifyPasswordActivity.class);
        bean5.setPageInterceptors(new ArrayList<>(0));
        // The three modify routes (password, phone, user name) each have their own key and
        // activity.
        routerBeanMap.put(scheme + "://mine/modifypassword", bean5);

        // 修改手机号
        RouterBean bean6 = new RouterBean();
        bean6.setDesc("修改手机号");
        bean6.setTargetClass(cmj.app_mine.user.ModifyPhoneActivity.class);
        bean6.setPageInterceptors(new ArrayList<>(0));
        routerBeanMap.put(scheme + "://mine/modifyphone", bean6);

        // 修改用户名
        RouterBean bean7 = new RouterBean();
        bean7.setDesc("修改用户名");
        bean7.setTargetClass(cmj.app_mine.user.ModifyUserNameActivity.class);
        bean7.setPageInterceptors(new ArrayList<>(0));
        routerBeanMap.put(scheme + "://mine/modifyusername", bean7);

        // 注册
        RouterBean bean8 = new RouterBean();
        bean8.setDesc("注册");
        bean8.setTargetClass(cmj.app_mine.user.RegisterActivity.class);
        bean8.setPageInterceptors(new ArrayList<>(0));
        // Registration has its own key, separate from login.
        routerBeanMap.put(scheme + "://mine/register", bean8);

        // 浏览头像
        RouterBean bean9 = new RouterBean();
        bean9.setDesc("浏览头像");
        bean9.setTargetClass(cmj.app_mine.user.ScanHeaderActivity.class);
        bean9.setPageInterceptors(new ArrayList<>(0));
        // The path scanheader opens ScanHeaderActivity.
        routerBeanMap.put(scheme + "://mine/scanheader", bean9);

        // 签到
        RouterBean bean10 = new RouterBean();
        bean10.setDesc("签到");
        bean10.setTargetClass(cmj.app_mine.user.SignActivity.class);
        bean10.setPageInterceptors(new ArrayList<>(0));
        // The path usersign opens SignActivity.
        routerBeanMap.put(scheme + "://mine/usersign", bean10);

        // 系统消息
        RouterBean bean11 = new RouterBean();
        bean11.setDesc("系统消息");
        bean11.setTargetClass(cmj.app_mine.user.SystemMessageActivity.class);
        bean11.setPageInterceptors(new ArrayList<>(0));
        // The system messages route is separate from usernotice and points to a different
        // activity.
        routerBeanMap.put(scheme + "://mine/systemmessage", bean11);

        // 我的收藏
        RouterBean bean12 = new RouterBean();
        bean12.setDesc("我的收藏");
        bean12.setTargetClass(cmj.app_mine.user.UserCollectActivity.class);
        bean12.setPageInterceptors(new ArrayList<>(0));
        // The path usercollect opens UserCollectActivity.
        routerBeanMap.put(scheme + "://mine/usercollect", bean12);

        // 用户收到的评论或者点赞
        RouterBean bean13 = new RouterBean();
        bean13.setDesc("用户收到的评论或者点赞");
        bean13.setTargetClass(cmj.app_mine.user.UserCommentSupportActivity.class);
        bean13.setPageInterceptors(new ArrayList<>(0));
        // The path usercommentsupport points to a single activity.
        routerBeanMap.put(scheme + "://mine/usercommentsupport", bean13);

        // 用户动态
        RouterBean bean14 = new RouterBean();
        bean14.setDesc("用户动态");
        bean14.setTargetClass(cmj.app_mine.user.UserDynamicActivity.class);
        bean14.setPageInterceptors(new ArrayList<>(0));
        routerBeanMap.put(scheme + "://mine/userdynamic", bean14);

        // 历史记录
        RouterBean bean15 = new RouterBean();
        bean15.setDesc("历史记录");
        bean15.setTargetClass(cmj.app_mine.user.UserHistoryActivity.class);
        bean15.setPageInterceptors(new ArrayList<>(0));
        // The path userhistory opens UserHistoryActivity.
        routerBeanMap.put(scheme + "://mine/userhistory", bean15);

        // 用户等级
        RouterBean bean16 = new RouterBean();
        bean16.setDesc("用户等级");
        bean16.setTargetClass(cmj.app_mine.user.UserLevelActivity.class);
        bean16.setPageInterceptors(new ArrayList<>(0));
        routerBeanMap.put(scheme + "://mine/userlevel", bean16);

        // 用户信息页
        RouterBean bean17 = new RouterBean();
        bean17.setDesc("用户信息页");
        bean17.setTargetClass(cmj.app_mine.user.UserMessageActivity.class);
        bean17.setPageInterceptors(new ArrayList<>(0));
        // The path usermessage opens UserMessageActivity.
        routerBeanMap.put(scheme + "://mine/usermessage", bean17);

        // 我的订单
        RouterBean bean18 = new RouterBean();
        bean18.setDesc("我的订单");
        bean18.setTargetClass(cmj.app_mine.user.UserOrderActivity.class);
        bean18.setPageInterceptors(new ArrayList<>(0));
        // The path is just order, unlike the user-prefixed paths around it.
        routerBeanMap.put(scheme + "://mine/order", bean18);

        // 我的钱包
        RouterBean bean19 = new RouterBean();
        bean19.setDesc("我的钱包");
        bean19.setTargetClass(cmj.app_mine.user.UserWalletActivity.class);
        bean19.setPageInterceptors(new ArrayList<>(0));
        // The path is just wallet.
        routerBeanMap.put(scheme + "://mine/wallet", bean19);

        // 金币商城
        RouterBean bean20 = new RouterBean();
        bean20.setDesc("金币商城");
        // The target comes from the goldmall package, but the route still uses the same mine host.
        bean20.setTargetClass(cmj.app_mine.goldmall.GoldMallActivity.class);
        bean20.setPageInterceptors(new ArrayList<>(0));
        routerBeanMap.put(scheme + "://mine/goldmall", bean20);

        // 赚金币
        RouterBean bean21 = new RouterBean();
        bean21.setDesc("赚金币");
        bean21.setTargetClass(cmj.app_mine.goldmall.MakeGoldActivity.class);
        bean21.setPageInterceptors(new ArrayList<>(0));
        // The path makegold is a separate route from goldmall.
        routerBeanMap.put(scheme + "://mine/makegold", bean21);

        // 添加编辑地址
        RouterBean bean22 = new RouterBean();
        bean22.setDesc("添加编辑地址");
        bean22.setTargetClass(cmj.app_mine.address.AddOrEditAddressActivity.class);
        bean22.setPageInterceptors(new ArrayList<>(0));
        // One route covers both adding and editing an address. Which of the two happens is decided
        // inside the activity, not by the key.
        routerBeanMap.put(scheme + "://mine/editaddress", bean22);

        // 选择地址
        RouterBean bean23 = new RouterBean();
        bean23.setDesc("选择地址");
        bean23.setTargetClass(cmj.app_mine.address.SelectAddressActivity.class);
        bean23.setPageInterceptors(new ArrayList<>(0));
        // This is the last of the 24 entries. A page added to this module needs its own entry
        // built the same way.
        routerBeanMap.put(scheme + "://mine/selectaddress", bean23);
    }
}
