/*
 * Application object that tracks activity lifecycles, opens the local greenDAO database at
 * start-up, and wraps SecurePrefs for the user session, night mode, font size, time window and
 * other settings. onCreate stores the instance for getInstance and registers callbacks that
 * maintain activityStack and a weak reference to the current activity. It then creates daoSession.
 * Push set-up and the WebView data-directory suffix wait for initAfterPrivacy. The logged-in user
 * is a JSON record under the "user" key, written by saveUser and removed by logout.
 */
package cmj.baselibrary.common;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.webkit.WebView;

import androidx.multidex.MultiDex;

import cmj.baselibrary.data.DaoMaster;
import cmj.baselibrary.data.DaoSession;
import cmj.baselibrary.data.result.GetMemberMessageResult;

import com.iflytek.cloud.SpeechUtility;
import com.umeng.commonsdk.utils.UMUtils;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.LinkedList;

import org.greenrobot.greendao.database.Database;

import json.JsonUtils;
import app.util.DateUtils;
import app.util.PushHelper;
import app.util.AppUtils;
import app.util.SecurePrefs;

public class BaseApplication extends Application {
    /**
     * Set in onCreate; getInstance hands it out.
     */
    public static BaseApplication instance;
    /**
     * Activities that have been created and not yet destroyed, in creation order.
     */
    public static LinkedList activityStack = new LinkedList();
    public DaoSession daoSession;

    /**
     * Weak so that a destroyed activity can be garbage collected; get() may return null.
     */
    public static WeakReference<Activity> currentActivity;

    /**
     * Set by initAfterPrivacy once third-party set-up has been started.
     */
    public boolean initialized = false;

    public Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            activityStack.add(activity);
            setCurrentActivity(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            setCurrentActivity(activity);
        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            activityStack.remove(activity);
        }
    };

    public static boolean isForeground;
    public int activeCount = 0;

    // 单例实例化
    public static BaseApplication getInstance() {
        // After onCreate has run, this returns the system-created application; the branch that
        // constructs one runs only before that point.
        synchronized (BaseApplication.class) {
            if (null == instance) {
                instance = new BaseApplication();
            }
            return instance;
        }
    }

    private void initChannel() {
        // Pre-initialises the push SDK with a fixed channel name.
        PushHelper.preInitUmeng(getApplicationContext(), "huawei");
    }

    public boolean isLoggedIn() {
        // Being logged in means only that a "user" entry exists; its content is not checked.
        return SecurePrefs.getDefault().contains("user");
    }

    public void setNightMode(boolean active) {
        SecurePrefs.getDefault().putBoolean("nightmode", active);
    }

    public boolean isNightMode() {
        // A missing key reads as night mode off.
        if (SecurePrefs.getDefault().contains("nightmode")) {
            return SecurePrefs.getDefault().getBoolean("nightmode");
        } else {
            return false;
        }
    }

    public void saveUser(GetMemberMessageResult user) {
        // Checked before the user is stored, so the alias is bound only when no user was saved
        // before; bound once the user is stored, so it takes the user's id.
        boolean firstUser = !isLoggedIn();
        SecurePrefs.getDefault().putString2("user", JsonUtils.toJson(user));
        if (firstUser) {
            PushHelper.bindAlias(this);
        }
    }

    public GetMemberMessageResult getMemberMessage() {
        // Parses the stored JSON string; getLoggedInUserId checks isLoggedIn first and
        // getUserIdSafe catches a null result.
        return JsonUtils.fromJson(SecurePrefs.getDefault().getString("user"), GetMemberMessageResult.class);
    }

    public String getUserIdSafe() {
        // If getMemberMessage() returns null, the caught NullPointerException yields "0", the same
        // value getLoggedInUserId returns when logged out.
        try {
            return getMemberMessage().getUserid();
        } catch (NullPointerException e) {
            e.printStackTrace();
            return "0";
        }
    }

    public void setFontSize(int fontSize) {
        SecurePrefs.getDefault().putInt("FONT_SIZE", fontSize);
    }

    public void setActiveCount(int activeCount) {
        this.activeCount = activeCount;
    }

    public void setOtherLoginAble(boolean otherLoginAble) {
        SecurePrefs.getDefault().putBoolean("other_login_able", otherLoginAble);
    }

    public String getDzbUrl() {
        return SecurePrefs.getDefault().getStringOrDefault("dzburl", "");
    }

    public void setDzbUrl(String url) {
        SecurePrefs.getDefault().putString2("dzburl", url);
    }

    /**
     * 获取用户uid，如果未登录则返回0
     */
    public String getLoggedInUserId() {
        // Example: when logged out this returns "0" without parsing, and when logged in it returns
        // the stored user's id.
        return isLoggedIn() ? getMemberMessage().getUserid() : "0";
    }

    public DaoSession getDaoSession() {
        // Null until initDatabase has run in onCreate.
        if (null != daoSession) {
            return daoSession;
        }
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored first so that anything called during the later steps gets this instance from
        // getInstance.
        instance = this;

        registerActivityLifecycleCallbacks(lifecycleCallbacks);
        // Runs during application start-up, so daoSession is ready before any activity is created.
        initDatabase();
    }


    public void initWebViewSuffix(Context context) {
        // From Android P, WebView data directories cannot be shared between processes, so any
        // process whose name differs from the package name gets its own suffix.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getCurrentProcessName(context);
            if (!getPackageName().equals(processName)) {                //判断不等于默认进程名称
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }

    /**
    *获取当前进程名
    */
    public String getCurrentProcessName(Context context) {
        if (context == null) {
            return null;
        }

        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Scans the running processes for this pid and returns that process's name; it returns
        // null when the context is null or no entry matches.
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
            if (appProcess.pid == Process.myPid()) {
                return appProcess.processName;
            }
        }
        return null;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        // Loads the secondary dex files as early as possible, before other code needs classes from
        // them.
        MultiDex.install(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    public final void setCurrentActivity(Activity activity) {
        // Replaces the reference only for a different activity, so repeated callbacks for the same
        // activity allocate nothing.
        if (currentActivity == null || activity != currentActivity.get()) {
            currentActivity = new WeakReference<>(activity);
        }
    }

    public String getStartTime() {
        // An unset or non-positive time reads as an empty string; otherwise the stored epoch
        // milliseconds are formatted as yyyy-MM-dd HH:mm:ss.
        long mills = SecurePrefs.getDefault().getLongOrDefault("starttime", 0L);

        if (mills <= 0) {
            return "";
        }

        return DateUtils.formatDate(new Date(mills), "yyyy-MM-dd HH:mm:ss");
    }

    public void setStartTime(long startTime) {
        SecurePrefs.getDefault().putLong("starttime", startTime);
    }

    public String getEndTime() {
        // Same rule as getStartTime, applied to the end time.
        long mills = SecurePrefs.getDefault().getLongOrDefault("endtime", 0L);

        if (mills <= 0) {
            return "";
        }

        return DateUtils.formatDate(new Date(mills), "yyyy-MM-dd HH:mm:ss");
    }

    public void setEndTime(long endTime) {
        SecurePrefs.getDefault().putLong("endtime", endTime);
    }

    public int getFontSize() {
        // Returns 18 until a size has been stored.
        return SecurePrefs.getDefault().getIntOrDefault("FONT_SIZE", 18);
    }

    public int getActiveCount() {
        return activeCount;
    }

    public boolean isOtherLoginAble() {
        return SecurePrefs.getDefault().getBooleanOrDefault("other_login_able", false);
    }

    public void logout() {
        // 解绑alias
        PushHelper.removeAlias(this, getUserIdSafe());
        SecurePrefs.getDefault().remove2("user");
        AppUtils.clearTokenPref();
    }

    public String getQrcode() {
        return SecurePrefs.getDefault().getStringOrDefault("qrcode", "");
    }

    public void setQrcode(String qrcode) {
        SecurePrefs.getDefault().putString2("qrcode", qrcode);
    }

    /**
     * 初始化数据库
     */
    public final void initDatabase() {
        // greenDAO's DevOpenHelper drops and recreates all tables when the schema version changes,
        // so stored rows do not survive an upgrade.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "position-db");
        Database db = helper.getWritableDb();
        daoSession = new DaoMaster(db).newSession();
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    public void initAfterPrivacy(boolean agreed) {
        // With consent, push pre-initialisation runs only in the main process and on a new thread.
        // Without consent, it runs at once on the calling thread in any process.
        if (agreed) {
            // 是否为主进程
            if (UMUtils.isMainProgress(this)) {
                // 开线程异步初始化
                new Thread(() -> {
                    initChannel();
                }).start();
            }
        } else {
            PushHelper.preInitUmeng(getApplicationContext(), "huawei");
        }

        // Both branches mark the app as initialised and set the WebView suffix.
        setInitialized(true);
        initWebViewSuffix(this);
    }

    public void initSpeech() {
        // Creates the speech utility only once; later calls find it and do nothing.
        if (SpeechUtility.getUtility() == null) {
            SpeechUtility.createUtility(BaseApplication.this, "appid=" + "YOUR_APP_ID");
        }
    }
}
