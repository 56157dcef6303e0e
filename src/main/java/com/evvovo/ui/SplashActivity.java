/*
 * Runs the launch screen. On create it exits on rooted devices, adjusts the window for full-screen
 * drawing, and then either runs init at once (when the stored version code equals the installed
 * one) or shows the privacy dialog first. init applies server version settings and tries to
 * forward a deep-link intent to a routed page; if no link is handled, it starts a countdown and
 * loads welcome ads. Each countdown end or skip click advances adIndex through adList, and after
 * the last ad openNextPage opens the main or guide screen and finishes. The ad callback, tick
 * listener and click handlers share adList, adIndex and the two views that init looks up, so init
 * must run before any of them.
 */
package com.evvovo.ui;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.common.BaseSplashActivity;
import cmj.baselibrary.data.request.ReqGetAdList;
import cmj.baselibrary.data.result.GetAdListResult;
import cmj.baselibrary.data.result.GetVersionMessage;
import cmj.baselibrary.dialog.PrivacyProtocolDialog;
import cmj.baselibrary.gowhere.ChoiceSkip;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiAdClient;
import cmj.baselibrary.network.api.ApiClient;
import cmj.baselibrary.weight.CountDownView;

import com.tbruyelle.rxpermissions3.RxPermissions;
import com.xiaojinzi.component.impl.Router;
import com.evvovo.R;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;

import app.util.ActivityNavigator;
import app.util.AppUtils;
import app.util.DensityUtil;
import app.util.ImageLoader;
import app.util.MiuiRomChecker;
import app.util.ScreenSize;
import app.util.SecurePrefs;
import app.util.StatusBarUtils2;
import app.util.ToastUtils;

/**
 * 启动页
 */

public class SplashActivity extends BaseSplashActivity {
    /**
     * Requested together only on API 23 and above, after the privacy dialog is accepted; the grant
     * result does not decide whether init runs.
     */
    public static final String[] requiredPermissions = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    //用来对比版本的key
    private final String versionCodeKey = "versionCode";

    /**
     * Assigned in init, so it is still null if the activity finishes earlier, for example after
     * the root check or a dialog cancel.
     */
    private CountDownView countDownView;
    /**
     * Every ad image is loaded into this view, and tapping it opens the link of the ad currently
     * shown.
     */
    private ImageView adImageView;
    // 广告和索引
    private ArrayList<GetAdListResult> adList;
    /**
     * Starts at 0 and only ever increases, by one per skip click or countdown end, up to
     * adList.size() - 1.
     */
    private int adIndex = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // finish() only schedules the close, so System.exit(0) is what stops the rest of onCreate
        // from running on a rooted device.
        if (DensityUtil.isRooted()) {
            ToastUtils.showShortAsync("不支持已ROOT设备");
            finish();
            //退出程序
            System.exit(0);
        }
        // Outside MIUI the translucent flags are cleared, because a translucent status bar would
        // ignore the transparent colour set below.
        if (!MiuiRomChecker.isMiui()) {
            final Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

            window.setStatusBarColor(Color.TRANSPARENT);
        }

        ViewGroup contentView = findViewById(android.R.id.content);

        // Runs before setContentView, so it only affects a view already placed in the content
        // frame; when the frame is empty, getChildAt(0) is null and the step is skipped.
        if (contentView.getChildAt(0) != null) {
            contentView.getChildAt(0).setFitsSystemWindows(true);
        }
        setContentView(R.layout.app_activity_splash);

        // Top padding equal to the status bar height keeps the layout below the bar, since the
        // full-screen layout flag set next lets content draw under it.
        findViewById(R.id.mContent).setPadding(0, StatusBarUtils2.getStatusBarHeight(this), 0, 0);


        // setSystemUiVisibility replaces the whole flag set, so from here on only
        // LAYOUT_FULLSCREEN is in effect, on MIUI and other devices alike.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        // Every path onward goes through init, either directly or after the dialog is accepted.
        showPrivacyDialog();
    }


    /**
     * Because super is not called, back presses never close the splash; it closes only through the
     * root check, openNextPage, an ad click, a handled deep link or a dialog cancel.
     */
    @Override
    public void onBackPressed() {
        // 忽略按键事件，不允许返回键返回
    }

    /**
     * Skip handler. It cancels the running count and then either leaves or shows the next ad with
     * a fresh 3-second count. For example, with three ads and adIndex 1, a click moves to index 2
     * and restarts the count; a second click at index 2 opens the next page.
     */
    private void onCountDownClick(View v) {
        countDownView.cancelCountDown();
        // 当显示最后一条启动广告的时候，点击跳过的时候，直接进入系统
        if (adIndex == (adList.size() - 1)) {
            openNextPage();
        } else {
            // 当广告启动页还未显示最后一条广告，就切换到下一条广告起,并开启下一轮广告计时
            adIndex = adIndex + 1;
            // pickAdImageUrl chooses the size variant that best fits this screen before the image
            // loads.
            ImageLoader.loadCached(this, pickAdImageUrl(adList.get(adIndex)), adImageView);
            countDownView.startCountDown(3000);
        }
    }

    /**
     * Supplies both the label drawn on the countdown and the action taken when a count runs out.
     */
    public class CountDownTickListener implements CountDownView.OnTickListener {
        @Override
        public String getText(long millisUntilFinished) {
            // Shows one more than the whole seconds left while any time remains: 2500 ms gives 1 +
            // 2 = 3, 2000 ms gives 3, 999 ms gives 1, and 0 ms gives 0.
            return String.valueOf(millisUntilFinished / 1000f > 0
                    ? (int) (1 + millisUntilFinished / 1000) : 0);
        }

        /**
         * The null check matters because the first 4-second count starts before the ad request
         * answers; if no ads have arrived when it ends, or the last ad is showing, the next page
         * opens.
         */
        @Override
        public void finish() {
            //有启动广告
            if (adList != null && adIndex != adList.size() - 1) {
                // 当启动页是最后一个时，就不再切换，避免数组越界
                adIndex += 1;
                //显示下一个
                ImageLoader.loadCached(SplashActivity.this,
                        pickAdImageUrl(adList.get(adIndex)), adImageView);
                countDownView.startCountDown(3000);
            } else {
                openNextPage();
            }
        }
    }

    /**
     * Overridden so every exit path stops the countdown; the null check covers exits that happen
     * before init has assigned the view.
     */
    @Override
    public void finish() {
        if (countDownView != null)
            countDownView.cancelCountDown();
        super.finish();
    }

    /**
     * Sends the version query, handles a deep link if there is one, and otherwise sends the ad
     * request and starts a 4-second fallback count. An ad list that arrives later starts its own
     * 3-second count for the first ad.
     */
    private void init() {

        // Sent before the deep-link check, so the version settings are applied even when the
        // activity forwards a link and finishes.
        ApiClient.getApiClientInstance().getVersionMessage("{\"mobiletype\":2,\"userid\":\"" + AppUtils.getApp().getUserIdSafe() + "\"}",
                new SimpleArrayCallBack<>(null,
                        new ProcessArrayCallBack<GetVersionMessage>() {
                            @Override
                            public void onProcessResult(ArrayList<GetVersionMessage> result) {
                                if (result != null && result.size() > 0) {
                                    // A speak value of 0 in the first record logs the current user
                                    // out.
                                    if (result.get(0).getSpeak() == 0) {
                                        AppUtils.getApp().logout();
                                    }
                                    // Other login is enabled when the installed version code is at
                                    // most the server's versions value, or when openotherlogin is
                                    // 1. For example, installed 12 with server 15 enables it,
                                    // while installed 20 with server 15 and flag 0 disables it. A
                                    // non-numeric versions string throws NumberFormatException
                                    // here.
                                    AppUtils.getApp().setOtherLoginAble(DensityUtil.getVersionCode(SplashActivity.this) <= Integer.parseInt(result.get(0).getVersions()) || result.get(0).getOpenotherlogin() == 1 ? true : false);
                                }
                            }
        }));


        // A handled link forwards to its page and closes the splash with no ads or countdown; an
        // unhandled intent falls through to the ad flow.
        if (handleSchemeIntent()) {
            finish();
            return;
        }


        // The views are looked up only after the deep-link return, which is why finish() must
        // allow countDownView to be null.
        adImageView = findViewById(R.id.mImageView);
        countDownView = findViewById(R.id.countDownView);

        // Fetches the welcome ads for the logged-in user; the answer arrives asynchronously while
        // the 4-second count below is already running.
        ApiAdClient.getApiClientInstance(this).getAdList(
                new ReqGetAdList("welcomead",
                        BaseApplication.getInstance().getLoggedInUserId()),
                new SimpleArrayCallBack<>(
                        null,
                        new ProcessArrayCallBack<GetAdListResult>() {
                            @Override
                            public void onProcessResult(final ArrayList<GetAdListResult> result) {
                                //Activity正在关闭
                                if (SplashActivity.this.isFinishing()) {
                                    return;
                                }

                                // A null or empty result leaves adList null, so the running count
                                // ends through openNextPage.
                                if (result != null && result.size() > 0) {
                                    adList = result;
                                    ImageLoader.loadCached(SplashActivity.this,
                                            pickAdImageUrl(adList.get(adIndex)), adImageView);

                                    // The handler reads adIndex when it is clicked, so it follows
                                    // whichever ad is on screen; an ad without a non-empty url
                                    // ignores taps.
                                    adImageView.setOnClickListener(v -> {
                                        if (result.get(adIndex) != null &&
                                                result.get(adIndex).getUrl() != null &&
                                                result.get(adIndex).getUrl().length() > 0) {
                                            ChoiceSkip.handleAdClick(SplashActivity.this, result.get(adIndex));
                                            SplashActivity.this.finish();
                                        }
                                    });
                                    //显示广告界面
                                    countDownView.setVisibility(View.VISIBLE);
                                    // Starts a 3-second count for the first ad.
                                    countDownView.startCountDown(3000);
                                }
                            }
                        }));
        // The first count lasts 4 seconds; if no ads arrive before it ends,
        // CountDownTickListener.finish opens the next page.
        countDownView.setOnTickListener(new CountDownTickListener());
        countDownView.setOnClickListener(this::onCountDownClick);
        countDownView.startCountDown(4000);
        AppUtils.reportOpenApp(this);
    }

    /**
     * 角标切换，在某个时间段内启用另一个图标入口
     */
    private void switchLauncherIcon() {
        // Defaults to this activity's own component, so outside the switch period the default
        // entry is enabled again.
        String newIcon = SplashActivity.class.getName();
        // 修改角标
        if (isIconSwitchPeriod() && !SecurePrefs.getDefault().contains("changeIcon")) {
            // The alternate entry is a component with this class name plus an Icon suffix; it is
            // chosen only inside the time window and only while no changeIcon key is stored.
            newIcon = SplashActivity.class.getName() + "Icon";
        }
        PackageManager manager = getPackageManager();
        // Disables the running component and then enables the chosen one, with DONT_KILL_APP
        // keeping the process alive; if both are the same component, the second call re-enables
        // what the first disabled.
        manager.setComponentEnabledSetting(
                getComponentName(),
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
        manager.setComponentEnabledSetting(
                new ComponentName(this, newIcon),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
    }

    /**
     * Returns true only after starting navigation for a recognised scheme that carries an id
     * parameter. Any other intent, or an xywb link whose id is not an integer, returns false, so
     * the ad flow continues.
     */
    private boolean handleSchemeIntent() {
        Intent intent = getIntent();
        String scheme = intent.getScheme();
        Uri uri = intent.getData();
        if (scheme != null && uri != null) {
            // Every scheme needs an id parameter to be handled, including the activity list, which
            // then does not use it.
            if (!uri.getQueryParameterNames().contains("id")) {
                return false;
            }
            String id = uri.getQueryParameter("id");
            // Each case maps one scheme to a router host and path, and passes the id under that
            // page's own parameter name.
            switch (scheme) {
                case "xywbspecialdetail"://专题详情
                    Router.with(SplashActivity.this)
                            .host("news")
                            .path("NewsSpecialVC")
                            .putString("id", id)
                            .forward();
                    return true;
                case "xywbactivitylist"://活动列表
                    Router.with(SplashActivity.this)
                            .host("square")
                            .path("activelist")
                            .forward();
                    return true;
                case "xywbnewsdetail"://新闻文章详情
                    Router.with(SplashActivity.this)
                            .host("news")
                            .path("NewsDetailsVC")
                            .putString("newsid", id)
                            .forward();
                    return true;
                case "xywbatlasdetail"://图集详情
                    Router.with(SplashActivity.this)
                            .host("news")
                            .path("AtlasDetailsVC")
                            .putString("id", id)
                            .forward();
                    return true;
                case "xywbdrawdetail"://抽奖详情
                    Router.with(SplashActivity.this)
                            .host("square")
                            .path("shakedetail")
                            .putString("drawId", id)
                            .forward();
                    return true;
                case "xywblivedetail"://直播详情
                    Router.with(SplashActivity.this)
                            .host("news")
                            .path("LiveDetailsVC")
                            .putString("liveid", id)
                            .forward();
                    return true;
                // Generic scheme: the id is parsed as a numeric type id, and ChoiceSkip routes on
                // it together with the type parameter.
                case "xywb"://按类型跳转
                    String type = uri.getQueryParameter("type");
                    int typeId;
                    try {
                        // A non-numeric id such as id=abc returns false, so the splash carries on
                        // as if no link had been given.
                        typeId = Integer.parseInt(id);
                    } catch (NumberFormatException e) {
                        return false;
                    }
                    // formoid wins over fxuid and only one of them is passed; for example,
                    // ?id=5&type=x&formoid=7&fxuid=9 passes formoid 7 and a null fxuid.
                    if (uri.getQueryParameterNames().contains("formoid")){
                        String formoid = uri.getQueryParameter("formoid");
                        ChoiceSkip.routeByType(this, type, typeId, formoid,null);
                    }else if (uri.getQueryParameterNames().contains("fxuid")){
                        String fxuid = uri.getQueryParameter("fxuid");
                        ChoiceSkip.routeByType(this, type, typeId, null,fxuid);
                    }else {
                        ChoiceSkip.routeByType(this, type, typeId, null,null);
                    }
                    return true;
                default:
                    break;
            }
        }
        return false;
    }

    private boolean isIconSwitchPeriod() {
        // Converts to epoch seconds and tests the time against a fixed inclusive window.
        long now = System.currentTimeMillis() / 1000;
        long start = 1569168000;
        long end = 1570464000;
        return now >= start && now <= end;
    }

    private String pickAdImageUrl(GetAdListResult result) {
        // With no size variants, the ad's single image URL is used.
        if (result.getSizeImgUrls() == null || result.getSizeImgUrls().size() == 0) {
            return result.getImgurl();
        }
        // 选取高宽比与屏幕可用区域最接近的广告图
        int sw = ScreenSize.getWidth();
        // Target height-to-width ratio: the screen height, less 19/108 of the width, divided by
        // the width. For example, 1080 by 2340 gives (2340 - 190) / 1080 ≈ 1.99.
        double hwScale = (ScreenSize.getHeight() - 19 * sw / 108) * 1.0 / sw;
        GetAdListResult.ImagesUrl matched = null;
        // The first usable variant overwrites this value before any comparison, so the starting
        // value never decides a match.
        double diff = 3;
        for (GetAdListResult.ImagesUrl item : result.getSizeImgUrls()) {
            // Variants whose url is null or at most 5 characters long are skipped.
            if (item.getUrl() == null || item.getUrl().length() <= 5) {
                continue;
            }
            if (matched == null) {//初始值
                matched = item;
                diff = Math.abs(item.getHwScale() - hwScale);
                continue;
            }
            // Strict less-than keeps the earlier variant when two are equally close.
            if (Math.abs(item.getHwScale() - hwScale) < diff) {
                matched = item;
                diff = Math.abs(item.getHwScale() - hwScale);
            }
        }
        // If every variant was skipped, the default image URL is returned.
        return matched == null || matched.getUrl() == null ? result.getImgurl() : matched.getUrl();
    }

    private void openNextPage() {
        // Uses the same stored-version test as showPrivacyDialog: a match opens the main screen,
        // anything else (including a missing key) opens the guide.
        if (SecurePrefs.getDefault().contains(versionCodeKey) && SecurePrefs.getDefault().getInt(versionCodeKey) == DensityUtil.getVersionCode(this)) {
            ActivityNavigator.open(MainActivity.class);
        } else {
            ActivityNavigator.open(GuideActivity.class);
        }
        // The overridden finish() also cancels the countdown.
        finish();
    }

    private void showPrivacyDialog() {
        // A matching stored version skips the dialog; otherwise the user must accept it, and
        // cancelling closes the activity.
        if (SecurePrefs.getDefault().contains(versionCodeKey) && SecurePrefs.getDefault().getInt(versionCodeKey) == DensityUtil.getVersionCode(this)) {
            init();
            return;
        }

        PrivacyProtocolDialog dialog = new PrivacyProtocolDialog();
        dialog.setOnDialogClickListener(new PrivacyProtocolDialog.OnDialogClickListener() {
            @Override
            public void OnDialogSureClick() {
                // On API 23 and above, init runs once the permission request completes or errors,
                // whatever was granted; on older versions it runs at once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    RxPermissions rxPermissions = new RxPermissions(SplashActivity.this);
                    rxPermissions.request(requiredPermissions)
                            .subscribe(new Observer<Boolean>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                }

                                @Override
                                public void onNext(Boolean granted) {
                                    // 不处理授权结果
                                }

                                @Override
                                public void onError(Throwable e) {
                                    init();
                                }

                                @Override
                                public void onComplete() {
                                    init();
                                }
                            });
                } else {
                    init();
                }
                // The dialog is dismissed and deferred application setup is started straight away,
                // without waiting for the permission result.
                dialog.dismiss();

                //初始化后续的方法
                BaseApplication.getInstance().initAfterPrivacy(false);
            }

            @Override
            public void OnDialogCancleClick() {
                //隐私策略不通过直接关闭页面
                finish();
            }
        });

        // show can throw IllegalStateException if the activity state was already saved; the error
        // is printed and the splash then stays without the dialog or init.
        try {
            dialog.show(getFragmentManager(), PrivacyProtocolDialog.class.getName());
        } catch (IllegalStateException illegalStateException) {
            illegalStateException.printStackTrace();
        }

    }


}
