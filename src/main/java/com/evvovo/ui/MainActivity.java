/*
 * Hosts the main screen: a bottom tab bar whose tabs switch between content fragments kept in one
 * container, along with the startup checks and dialogs. initView first runs asset-digest, emulator
 * and root checks, and each of these can show a warning dialog. It then builds the tab bar and the
 * parallel fragments and fragmentTags lists, which selectTab indexes by tab position.
 * switchFragment hides the previous fragment and adds or shows the next one, tracking it in
 * currentFragment, and the selected position survives recreation through the saved-state bundle. A
 * presenter created in initData supplies the ad and version data that the dialog methods read back
 * through the Presenter field.
 */
package com.evvovo.ui;

import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.presenter.MainPresenter;
import app.util.ActivityNavigator;
import app.util.AppUtils;
import app.util.DateUtils;
import app.util.DensityUtil;
import util.RootUtils;
import app.util.SecurePrefs;

import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.common.BaseTranslucentFragmentActivity;
import cmj.baselibrary.dialog.CommonDialog;
import cmj.baselibrary.gowhere.ChoiceSkip;
import cmj.bottomviewbar.BottomNavigationBar;
import cmj.bottomviewbar.BottomNavigationItem;

import com.xiaojinzi.component.impl.Router;
import com.evvovo.R;
import com.evvovo.ui.contract.MainActivityContract;
import com.evvovo.ui.dialog.ScreenAdDialog;
import com.evvovo.ui.dialog.VersionDialog;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MainActivity extends BaseTranslucentFragmentActivity implements MainActivityContract.View {

    /**
     * 主界面fragment
     */
    public Fragment newsFragment, videoFragment, squareFragment, activeFragment;
    //数字报fragment
    public EPaperFragment ePaperFragment;
    /**
     * Same order and length as fragmentTags and the tab bar items: news, optional video, active,
     * square, e-paper; a tab position indexes both lists directly.
     */
    public List<Fragment> fragments;
    /**
     * Fragment currently shown in the container; null until the first switch, including after
     * recreation, which makes switchFragment hide every added fragment before showing one.
     */
    public Fragment currentFragment;
    /**
     * Last selected tab index, saved under "fposition" so it can be restored after recreation.
     */
    public int currentPosition = 0;

    /**
     * 广告弹窗
     */
    public ScreenAdDialog screenAdDialog;

    public VersionDialog versionDialog;
    /**
     * Assigned only through setPresenter; the ad and version dialogs dereference it, so they must
     * not run before it is set.
     */
    public MainActivityContract.Presenter Presenter;
    public final String newsFragmentTag = "NewsFragment", videoFragmentTag = "VideoFragment", squareFragmentTag = "squareFragment", activeFragmentTag = "ActiveFragment", ePaperFragmentTag = "EPaperFragment";
    public BottomNavigationBar bottomNavigationBar;
    /**
     * Tag per position used when adding a fragment, so findFragmentByTag can recover it after
     * recreation; holds 5 entries with the video tab and 4 without.
     */
    public String[] fragmentTags;

    /**
     * Time in milliseconds of the last back press that showed the exit toast; starts at 0, so the
     * first press never exits.
     */
    public long firstTime;

    /**
     * The reason text from the dialog is not used; with b true the system uninstall prompt for
     * this package is opened, and the activity finishes in both cases.
     */
    private void uninstallApp(boolean b, String reason) {
        if (b) {
            Intent intent = new Intent(Intent.ACTION_DELETE);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
        }
        finish();
    }

    /**
     * 检查文件是否被篡改
     */
    public final void checkAssets(AssetManager manager, String path) {
        // Walks the asset tree recursively; an entry with no children is taken as a file, so empty
        // folders are treated as files too.
        try {
            String[] list = manager.list(path);
            for (String s : list) {
                String child = path + "/" + s;
                // A child name ending in .apk shows the warning and stops this level's loop, but
                // parent calls still go on scanning their remaining siblings.
                if (manager.list(child).length == 0) { //表明这是个文件
                    if (child.endsWith(".apk")) {
                        showWarningDialog("当前App已被篡改，请从正规市场下载安装！",true);
                        return;
                    }
                }
                checkAssets(manager, child);
            }
        } catch (IOException e) {
            // A listing failure ends the scan silently without any warning.
            e.printStackTrace();
        }
    }

    @Override
    public void setPresenter(MainActivityContract.Presenter presenter) {
        // Stored before bindPresenter so that any callbacks made during binding can already reach
        // the presenter.
        this.Presenter = presenter;
        Presenter.bindPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }


    @Override
    public View getStatueLayout(int layoutId) {
        return this.findViewById(layoutId);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The new presenter is not kept here; the Presenter field is set only when setPresenter is
        // called with it.
        new MainPresenter(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        //========================校验资源文件MD5 判断是否合法==========================
        try {
            // Hashes the whole js/news_details asset in 1 KB chunks and compares the hex digest
            // with a fixed value; a mismatch shows the warning and returns before the tab bar is
            // built.
            MessageDigest digest = MessageDigest.getInstance("MD5");
            InputStream stream = getAssets().open("js/news_details");
            byte[] bytes = new byte[1024];
            int read = 0;
            while ((read = stream.read(bytes)) != -1) {
                digest.update(bytes, 0, read);
            }
            byte[] digestByte = digest.digest();
            StringBuffer mFormatApk = new StringBuffer();
            for (int i = 0; i < digestByte.length; i++) {
                // Adding 256 forces three hex digits, and substring(1) drops the leading 1 to
                // leave a zero-padded pair, for example byte 0x0a gives 10+256=266, then "10a",
                // then "0a".
                mFormatApk.append(Integer.toString((digestByte[i] & 0xff) + 256, 16).substring(1));
            }
            if (!mFormatApk.toString().equals("7748bc5734a46d12996fff92f3d777d4")) {
                showWarningDialog("当前App已被篡改，请从正规市场下载安装！",true);
                return;
            }
            //模拟器检测
            String[] supportedAbis = android.os.Build.SUPPORTED_ABIS;
            for (String cup_abi:supportedAbis){
                String cpu_vendor = cup_abi.toLowerCase();
                if (cpu_vendor.contains("x86")){
                    showWarningDialog("不支持x86模拟器环境运行！",false);
                    return;
                }
            }
        } catch (Exception e) {
            // A missing asset or an unavailable MD5 algorithm lands here, and setup then carries
            // on as if the checks had passed.
            e.printStackTrace();
        }
        //========================判断当前手机是否已被ROOT==========================
        if (RootUtils.isRooted()) {
            // A rooted device only gets a warning and setup goes on, but the asset scan in the
            // else branch is skipped for it.
            showWarningDialog("当前系统已被Root！",false);
        } else {
            //========================检测APP文件是否被篡改==========================
            AssetManager assets = this.getAssets();
            checkAssets(assets, "");
        }
        //========================初始化底部导航栏==============================
        bottomNavigationBar = this.findViewById(R.id.bottomNavigationBar);
        bottomNavigationBar
                .addItem(new BottomNavigationItem(R.drawable.app_news02, getResources().getDrawable(R.drawable.app_news), "新闻"));
        // The video tab exists only when this flag is true; the same check decides below whether
        // videoFragment is created and listed, which keeps tab positions aligned with the
        // fragments list.
        if (AppUtils.getApp().isOtherLoginAble())
            bottomNavigationBar
                    .addItem(new BottomNavigationItem(R.drawable.app_video02, getResources().getDrawable(R.drawable.app_video), "视频"));
        bottomNavigationBar
                .addItem(new BottomNavigationItem(R.drawable.app_activity02, getResources().getDrawable(R.drawable.app_activity), "活动"))
                .addItem(new BottomNavigationItem(R.drawable.app_service02, getResources().getDrawable(R.drawable.app_service), "服务")).addItem(new BottomNavigationItem(R.drawable.app_epaper02, getResources().getDrawable(R.drawable.app_epaper), "数字报"))
                .setTabSelectedListener(new BottomNavigationBar.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(int position) {
                        // Only fresh selections switch content; reselecting the current tab does
                        // nothing.
                        selectTab(position);
                    }

                    @Override
                    public void onTabUnselected(int position) {

                    }

                    @Override
                    public void onTabReselected(int position) {

                    }
                }).setFirstSelectedPosition(currentPosition).initialise();
        this.supportStartPostponedEnterTransition();
        //初始化fragment
        this.supportStartPostponedEnterTransition();
        // Each fragment is first looked up by tag, because after recreation the FragmentManager
        // has already restored it; it is created through the router or constructor only when
        // missing.
        fragments = new ArrayList<>();
        FragmentManager supportFragmentManager = this.getSupportFragmentManager();
        newsFragment = supportFragmentManager.findFragmentByTag(newsFragmentTag);
        if (newsFragment == null) {
            newsFragment = Router.with("NEWS_FRAGMENT")
                    .navigate();
        }
        videoFragment = supportFragmentManager.findFragmentByTag(videoFragmentTag);
        // Without the video flag videoFragment stays null and is never added to the list.
        if (videoFragment == null && AppUtils.getApp().isOtherLoginAble()) {
            videoFragment = Router.with("VIDEO_FRAGMENT")
                    .navigate();
        }
        squareFragment = supportFragmentManager.findFragmentByTag(squareFragmentTag);
        if (squareFragment == null) {
            squareFragment = Router.with("SQUARE_FRAGMENT")
                    .navigate();
        }
        activeFragment = supportFragmentManager.findFragmentByTag(activeFragmentTag);
        if (activeFragment == null) {
            activeFragment = Router.with("ACTIVE_FRAGMENT")
                    .navigate();
        }
        ePaperFragment = (EPaperFragment) supportFragmentManager.findFragmentByTag(ePaperFragmentTag);
        if (ePaperFragment == null) {
            ePaperFragment = new EPaperFragment();
        }
        fragments.add(newsFragment);

        if (AppUtils.getApp().isOtherLoginAble()) {
            fragments.add(videoFragment);
            fragmentTags = new String[]{newsFragmentTag, videoFragmentTag, activeFragmentTag, squareFragmentTag, ePaperFragmentTag};
        } else {
            fragmentTags = new String[]{newsFragmentTag, activeFragmentTag, squareFragmentTag, ePaperFragmentTag};
        }
        fragments.add(activeFragment);
        fragments.add(squareFragment);
        fragments.add(ePaperFragment);
        // On recreation no tab is selected here; onRestoreInstanceState reselects the saved
        // position instead.
        if (savedInstanceState == null) {
            selectTab(0);
        }


    }

    public final void selectTab(int i) {
        currentPosition = i;
        try {
            // Any error, for example a position past the end of the list, is caught and printed,
            // leaving the current fragment shown.
            switchFragment(getSupportFragmentManager().beginTransaction(), fragments.get(currentPosition), fragmentTags[currentPosition]);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //结果转交给新闻fragment
        if (requestCode == 4099 && resultCode == 4099) {
            if (newsFragment != null) {
                newsFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * 避免fragment重复加载
     */
    public final void switchFragment(FragmentTransaction transaction, Fragment fragment, String fragmentTag) throws NullPointerException {
        // Null input or the already-shown fragment returns with the transaction never committed.
        if (fragment == null || transaction == null) { //判空
            return;
        }
        if (currentFragment == fragment) {
            return;
        }
        if (!fragment.isAdded()) { // 先判断是否被add过
            if (currentFragment == null) {
                // Commits synchronously while allowing state loss, so the switch takes effect
                // immediately, even after state has been saved.
                transaction.add(R.id.app_content, fragment, fragmentTag).commitNowAllowingStateLoss(); // add下一个到Activity中
            } else
                transaction.hide(currentFragment).add(R.id.app_content, fragment, fragmentTag).commitNowAllowingStateLoss(); // 隐藏当前的fragment，add下一个到Activity中
        } else {
            if (currentFragment == null) {
                // With no tracked current fragment, for example after recreation, every added
                // fragment is hidden so that only the target stays visible.
                for (Fragment tempFragment : fragments) {
                    if (tempFragment != null) {
                        if (tempFragment.isAdded()) {
                            transaction.hide(tempFragment);
                        }
                    }
                }
                transaction.show(fragment).commitNowAllowingStateLoss(); // 隐藏其余fragment，显示下一个
            } else {
                transaction.hide(currentFragment).show(fragment).commitNowAllowingStateLoss(); // 隐藏当前的fragment，显示下一个
            }
        }
        currentFragment = fragment;
    }


    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Guards against a bundle without the key; this relies on initView having already assigned
        // bottomNavigationBar.
        if (savedInstanceState.containsKey("fposition")) {
            currentPosition = savedInstanceState.getInt("fposition");
            bottomNavigationBar.selectTab(currentPosition);
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("fposition", currentPosition);
    }


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // Takes the new intent as current and then builds another presenter for it, as at first
        // start.
        initData(null);
    }

    @Override
    public void onBackPressed() {
        //数字报页面自行处理返回键时不退出
        if (ePaperFragment != null && currentFragment == ePaperFragment && ePaperFragment.handleBack()) {
            return;
        }
        long secondTime = System.currentTimeMillis();
        // Two presses within 2000 ms exit: a press at 5000 after one at 3500 exits, while one at
        // 6000 after 3500 only shows the toast and resets firstTime.
        if ((secondTime - firstTime) <= 2000) {
            String s = DateUtils.formatDate(new Date(System.currentTimeMillis()), "yyyy-MM-dd HH:mm:ss");
            // Reports the session from the application start time up to the formatted current time
            // before exiting.
            AppUtils.reportUseTime(this, BaseApplication.getInstance().getStartTime(), s);
            ActivityNavigator.exitApp();
        } else {
            showToastTips("再按一次退出应用");
            firstTime = secondTime;
        }
    }

    /**
     * 显示警告弹窗
     */
    public final void showWarningDialog(String warningTips, boolean uninstall) {
        CommonDialog commonDialog = CommonDialog.newInstanceWithColors("警告", warningTips, "", "");
        // Both buttons end the activity: confirm may first open the uninstall prompt when
        // uninstall is true, and cancel just finishes.
        commonDialog.setOnSureClickListener(reason -> uninstallApp(uninstall, reason)).setOnCancleClickListener(this::finish)
                .show(this.getSupportFragmentManager(), MainActivity.class.getSimpleName());
    }

    /**
     * 显示启动广告弹窗
     */
    @Override
    public void showAdDialog() {

        // Returns when ad data is null or empty; only the first ad is used.
        if (Presenter.getAdData() == null || Presenter.getAdData().size() == 0) return;
        if (screenAdDialog == null) {
            // The dialog is built once and cached, so later calls show the same first ad image and
            // click handler.
            screenAdDialog = ScreenAdDialog.newInstance(Presenter.getAdData().get(0).getImgurl());

            screenAdDialog.setOnAdClickListener(() -> openAdSkipPage());
        }
        screenAdDialog.show(this.getFragmentManager(), this.getLocalClassName());
    }

    /**
     * 显示启动页更新弹窗
     */
    @Override
    public void showVersionDialog() {
        //如果当前版本不小于版本配置的版本则不用更新
        if (DensityUtil.getVersionCode(this) >= Integer.parseInt(Presenter.getVersionMessage().getVersions())) {
            return;
        }
        // Also skips a version the user already chose not to be reminded of, saved under
        // "versioncode" by OnNever.
        if (SecurePrefs.getDefault().contains("versioncode") && SecurePrefs.getDefault().getString("versioncode").equals(Presenter.getVersionMessage().getVersions())) {
            return;
        }
        if (versionDialog == null) {
            versionDialog = VersionDialog.newInstance(Presenter.getVersionMessage());
            versionDialog.setOnVersionClickListener(new VersionDialog.OnVersionClickListener() {
                @Override
                public void OnNever() {
                    // When an update is required (isupdate 1), setting firstTime to now makes the
                    // following back press fall inside the 2000 ms window, so the app exits
                    // instead of showing the toast.
                    if (Presenter.getVersionMessage().getIsupdate() == 1) {
                        firstTime = System.currentTimeMillis();
                        MainActivity.this.onBackPressed();
                    } else {
                        SecurePrefs.getDefault().putString2("versioncode", Presenter.getVersionMessage().getVersions());
                        versionDialog.dismiss();
                    }
                }


                @Override
                public void OnUpdate() {
                    try {
                        // An optional update (isupdate 0) closes the dialog, while a required one
                        // leaves it showing; either way the update URL opens in a viewing
                        // activity, and a failure to start it is caught.
                        if (Presenter.getVersionMessage().getIsupdate() == 0) {
                            versionDialog.dismiss();
                        }
                        Uri uri = Uri.parse(Presenter.getVersionMessage().getUrl());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        versionDialog.show(this.getFragmentManager(), this.getLocalClassName());
    }

    /**
     * 处理广告跳转
     */
    private void openAdSkipPage() {
        // Uses the same first ad entry whose image the ad dialog shows.
        ChoiceSkip.handleAdClick(this, Presenter.getAdData().get(0));
    }

    @Override
    public void showAppDialog() {
        CommonDialog mDialog = CommonDialog.
                newInstance("应用需要升级，" + "请联系开发人员！");
        // Both buttons end the process, so the app cannot continue past this dialog.
        mDialog.setOnSureClickListener((s) -> exitOnConfirm(s))
                .setOnCancleClickListener(this::exitApp)
                .show(this.getSupportFragmentManager(), "MainCommonDialog");

    }

    /**
     * 退出应用
     */
    private void exitOnConfirm(String s) {
        // The confirm text is ignored; the activity finishes and the process exits with status 0.
        this.finish();
        System.exit(0);
    }

    /**
     * 退出应用
     */
    private void exitApp() {
        this.finish();
        System.exit(0);
    }
}
