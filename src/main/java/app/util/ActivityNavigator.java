/*
 * Starts screens and closes groups of them. Every start method without an explicit Activity ends
 * in startActivity(Bundle, Class), which gets its context from getStartContext. The
 * result-returning starts always launch from the activity they are given. The activities list
 * holds screens that callers register for closing together. returnHome and exitApp work on
 * BaseApplication.activityStack and also empty that list.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cmj.baselibrary.common.BaseApplication;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 页面跳转与页面栈管理
 * <p>不带 Context 的跳转从当前页面（BaseApplication.currentActivity）启动；没有当前页面时用 init 传入的
 * Context，再没有时用 Application 并加上 FLAG_ACTIVITY_NEW_TASK</p>
 */
public class ActivityNavigator {

    /**
     * addActivity 登记的页面，由 finishActivities 一起关闭（如支付流程的各页面）
     */
    public static final LinkedList<Activity> activities = new LinkedList<>();

    /**
     * Held weakly so that a context passed to init is not kept alive by this class.
     */
    public static WeakReference<Context> initContext;

    public static void init(Context context) {
        initContext = new WeakReference<>(context);
    }

    // ------------------------------------ 跳转

    public static void startActivity(Class<? extends Activity> clazz) {
        startActivity(null, clazz);
    }

    public static void startActivity(Bundle bundle, Class<? extends Activity> clazz) {
        // The starting context is the current activity if there is one that is not finishing, then
        // the init context, then the Application instance.
        Context context = getStartContext();
        Intent intent = new Intent(context, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK on
        // Android; an Activity context starts in its own task without it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void open(Class<? extends Activity> clazz) {
        startActivity(null, clazz);
    }

    public static void openActivity(Class<? extends Activity> clazz) {
        startActivity(null, clazz);
    }

    public static void start(Class<? extends Activity> clazz) {
        startActivity(null, clazz);
    }

    public static void start(Bundle bundle, Class<? extends Activity> clazz) {
        startActivity(bundle, clazz);
    }

    public static void startWithExtras(Bundle bundle, Class<? extends Activity> clazz) {
        startActivity(bundle, clazz);
    }

    public static void navigate(Bundle bundle, Class<? extends Activity> clazz) {
        startActivity(bundle, clazz);
    }

    /**
     * 带请求码启动，结果回到 activity 的 onActivityResult
     */
    public static void startActivityForResult(Activity activity, Bundle bundle, int requestCode,
                                              Class<? extends Activity> clazz) {
        Intent intent = new Intent(activity, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // No fallback context is used here, because only a real Activity can receive
        // onActivityResult.
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startForResult(Activity activity, Bundle bundle, int requestCode,
                                      Class<? extends Activity> clazz) {
        startActivityForResult(activity, bundle, requestCode, clazz);
    }

    // ------------------------------------ 页面栈

    public static void addActivity(Activity activity) {
        // Registering the same activity twice has no effect, so finishActivities finishes it once.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    /**
     * 关闭 addActivity 登记的所有页面
     */
    public static void finishActivities() {
        // The loop works on a copy and the list is emptied first, so any change made to activities
        // while the pages finish cannot disturb the loop.
        List<Activity> list = new ArrayList<>(activities);
        activities.clear();
        for (Activity activity : list) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 回到首页：关闭栈底页面之上的所有页面
     */
    public static void returnHome() {
        List<Activity> list = new ArrayList<Activity>(BaseApplication.activityStack);
        // Starts at index 1, so the entry at index 0 of the stack snapshot stays open. An empty or
        // one-element stack closes nothing.
        for (int i = 1; i < list.size(); i++) {
            list.get(i).finish();
        }
        // Clears the registered group too, so it does not keep references to pages that have just
        // finished.
        activities.clear();
    }

    /**
     * 退出应用：关闭所有页面
     */
    public static void exitApp() {
        List<Activity> list = new ArrayList<Activity>(BaseApplication.activityStack);
        for (Activity activity : list) {
            activity.finish();
        }
        activities.clear();
    }

    private static Context getStartContext() {
        if (BaseApplication.currentActivity != null) {
            Activity activity = BaseApplication.currentActivity.get();
            if (activity != null && !activity.isFinishing()) {
                return activity;
            }
        }
        if (initContext != null && initContext.get() != null) {
            return initContext.get();
        }
        return BaseApplication.getInstance();
    }
}
