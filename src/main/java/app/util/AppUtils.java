/*
 * Static helpers around BaseApplication state. reportOpenApp and reportUseTime build requests from
 * the analytics device ID, a device source string and the user ID, then pass them to ApiClient. A
 * reportUseTime call with an empty start only records the start time; a later call with both times
 * sends the request.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import cmj.baselibrary.R;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqAddOpenApp;
import cmj.baselibrary.data.request.ReqAddUseAppTime;
import cmj.baselibrary.data.result.GetOpenAppResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import com.umeng.commonsdk.UMConfigure;
import com.xiaojinzi.component.impl.Router;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;

public class AppUtils {



    public static void reportOpenApp(Context context) {
//        打开APP数量统计
        ReqAddOpenApp reqOpenApp = new ReqAddOpenApp();
        reqOpenApp.setSn(UMConfigure.getUMIDString(context));
        // The source string joins platform, then brand, model and OS release, then app version,
        // with "@:@" between the three groups.
        reqOpenApp.setSource("Android@:@"+ Build.BRAND+" "+Build.MODEL+" "+Build.VERSION.RELEASE +"@:@" + DensityUtil.getVersionName(context));
        reqOpenApp.setUserid(BaseApplication.getInstance().getUserIdSafe());
        ApiClient.getApiClientInstance().AddOpenApp(reqOpenApp, new SimpleArrayCallBack<GetOpenAppResult>(null, new ProcessArrayCallBack<GetOpenAppResult>() {
            @Override
            public void onProcessResult(ArrayList<GetOpenAppResult> entruist) {
                // Only the first result is read; a null or empty list leaves the stored QR code,
                // dzb URL and active count unchanged.
                if (entruist != null && entruist.size() > 0) {
                    BaseApplication.getInstance().setQrcode(entruist.get(0).getDownurl());
                    BaseApplication.getInstance().setDzbUrl(entruist.get(0).getDzburl());
                    BaseApplication.getInstance().setActiveCount(entruist.get(0).getOpengray());
                }

            }
        }));

    }
    /**
     * Theme.AppCompat
     */
    public static final int[] colorPrimaryAttr = { R.attr.colorPrimary };
    public static void checkAppCompatTheme(Context context) {
//        主题检查
        TypedArray a = context.obtainStyledAttributes(colorPrimaryAttr);
        // Index 0 is colorPrimary, the only attribute requested. The array is recycled before any
        // throw, so it is released either way.
        final boolean failed = !a.hasValue(0);
        a.recycle();
        if (failed) {
            throw new IllegalArgumentException("You need to use a Theme.AppCompat theme " + "(or descendant) with the design library.");
        }
    }

    /**
     *清除token节点的缓存
     */
    public static void clearTokenPref(){
        SecurePrefs.getDefault().remove2("SP_KEY_TOKEN_PER");
    }

    public static BaseApplication getApp(){
        return BaseApplication.getInstance();
    }
    /**
     * Both fields copy BaseApplication's references once, when AppUtils is loaded. If
     * BaseApplication later assigns a new list or WeakReference, these fields keep the old
     * objects.
     */
    public static LinkedList<Activity> activityStack = BaseApplication.activityStack;
    public static WeakReference<Activity> topActivity = BaseApplication.currentActivity;
    /**
     * openAppSettings passes this request code to startActivityForResult; match it in
     * onActivityResult.
     */
    public static final int requestCodeSettings = 20;


    /**
     * 打开应用设置界面
     */
    public static void openAppSettings(Activity activity){
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.getPackageName()));
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivityForResult(intent, requestCodeSettings);
    }

    /**
     * Returns true at once when logged in. Otherwise it routes to host "mine", path "login" with
     * request code 1 and returns false, so the caller can stop the action it guards.
     */
    public static boolean checkLogin(Context mContext) {
        if(BaseApplication.getInstance().isLoggedIn()){
            return true;
        }else {
            //登录页面
            Router.with(mContext)
                    .host("mine")
                    .path("login")
                    .requestCode(1)
                    .forward();
            return false;
        }
    }
    /**
     * An empty argument list does nothing; a null element throws.
     */
    public static void hideViews(View... views){
        for (int i = 0; i <views.length ; i++) {
            views[i].setVisibility(View.GONE);
        }
    }

    public static void showViews(View... views){
        for (int i = 0; i <views.length ; i++) {
            views[i].setVisibility(View.VISIBLE);
        }
    }

    public static void reportUseTime(Context mContext, String start, String end) {

        // An empty start stores the current time as the session start and sends nothing. An empty
        // end also returns without sending.
        if(TextUtils.isEmpty(start)){
            BaseApplication.getInstance().setStartTime(System.currentTimeMillis());
            return;
        }else if(TextUtils.isEmpty(end)){
            return;
        }

        ReqAddUseAppTime mReqUseAppTime;
        mReqUseAppTime = new ReqAddUseAppTime();
        mReqUseAppTime.setBegintime(start);
        mReqUseAppTime.setEndtime(end);
        mReqUseAppTime.setUserid(BaseApplication.getInstance().getUserIdSafe());
        mReqUseAppTime.setSn(UMConfigure.getUMIDString(mContext));
        mReqUseAppTime.setSource("Android@:@"+ Build.BRAND+" "+Build.MODEL+" "+Build.VERSION.RELEASE +"@:@" + DensityUtil.getVersionName(mContext));

        // The reply list is ignored.
        ApiClient.getApiClientInstance().AddAppUseTime(mReqUseAppTime,new SimpleArrayCallBack<>(null,new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList arrayList) {


            }
        }));
        // The end time is reset to 0 as soon as the request call returns, without waiting for the
        // reply.
        BaseApplication.getInstance().setEndTime(0L);
    }

}
