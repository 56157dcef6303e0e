/*
 * Configures app startup: it initialises the component router with a default scheme and route
 * checks, registers the feature modules by name, and pre-initialises Umeng push. It calls
 * initAfterPrivacy(true) only when a stored "versionCode" equals the running version code. That
 * value is written when the last guide page's start button is pressed, so a fresh install or an
 * upgrade skips this call at launch until the guide has been completed.
 */
package com.evvovo.application;

import cmj.baselibrary.common.BaseApplication;

import com.xiaojinzi.component.Component;
import com.xiaojinzi.component.Config;
import com.xiaojinzi.component.impl.application.ModuleManager;

import app.util.DensityUtil;
import app.util.PushHelper;
import app.util.SecurePrefs;

public class Application extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        Config config = Config.with(this)
                .defaultScheme("xywb")
                .errorCheck(true)
                .routeRepeatCheckDuration(1000l)
                .tipWhenUseApplication(true)
                .build();
        // Component.init runs before registerArr, so the router is configured before any module is
        // registered.
        Component.init(false, config);
        // 用户必须在用到模块之前，完成这些模块的注册工作
        ModuleManager.getInstance().registerArr("app",
                "news",
                "square",
                "mine",
                "nordaria",
                "government");

        //友盟预初始化
        PushHelper.preInitUmeng(this, "huawei");

        // A missing key means no guide was finished on this device, so the version comparison is
        // skipped.
        boolean b = SecurePrefs.getDefault().contains("versionCode");
        if (b){
            int code = SecurePrefs.getDefault().getInt("versionCode");
            if (code == DensityUtil.getVersionCode(this)){
                initAfterPrivacy(true);
            }
        }
    }
}
