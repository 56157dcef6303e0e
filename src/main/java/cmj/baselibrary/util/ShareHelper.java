/*
 * Builds a plain-text ACTION_SEND intent from ShareData. If the app mapped from the chosen
 * SHARE_MEDIA is installed, the intent goes straight to it; otherwise it goes through the system
 * chooser. getPackageName maps platforms to package names, isInstalled asks the PackageManager,
 * and setShareConfig stores the content type and id on the instance.
 */
package cmj.baselibrary.util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import cmj.baselibrary.data.ShareData;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享：把标题、描述和链接以文本分享给所选平台的应用；该应用未安装时由系统选择分享方式
 */
public class ShareHelper {

    /**
     * 分享内容的类型
     */
    public enum ShareConfig {
        NEWS, LIVE, LIVE_SHOW, VIDEO
    }

    /**
     * 第三方登录平台
     */
    public enum LoginPlatform {
        QQ, WEIXIN, SINA
    }

    public ShareConfig shareConfig;
    /**
     * 分享内容的 id
     */
    public String shareTag;

    public void setShareConfig(ShareConfig shareConfig, String shareTag) {
        this.shareConfig = shareConfig;
        this.shareTag = shareTag;
    }

    public void share(Activity activity, ShareData data, SHARE_MEDIA media) {
        if (activity == null || data == null) {
            return;
        }
        // Title and notes each get their own line only when non-empty, and the URL is always
        // appended last. For example, title "A", empty notes and URL "u" give "A\nu".
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(data.getShareTitle())) {
            text.append(data.getShareTitle()).append('\n');
        }
        if (!TextUtils.isEmpty(data.getShareNotes())) {
            text.append(data.getShareNotes()).append('\n');
        }
        text.append(data.getShareUrl());

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, data.getShareTitle());
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());

        String packageName = getPackageName(media);
        // An unmapped platform (null package) and an app that is not installed both fall back to
        // the chooser, titled with the share title.
        if (packageName != null && isInstalled(activity, packageName)) {
            intent.setPackage(packageName);
            activity.startActivity(intent);
        } else {
            activity.startActivity(Intent.createChooser(intent, data.getShareTitle()));
        }
    }

    /**
     * 平台对应的应用包名
     */
    public static String getPackageName(SHARE_MEDIA media) {
        if (media == null) {
            return null;
        }
        switch (media) {
            case WEIXIN:
            case WEIXIN_CIRCLE:
                return "com.tencent.mm";
            case QQ:
            case QZONE:
                return "com.tencent.mobileqq";
            case SINA:
                return "com.sina.weibo";
            default:
                return null;
        }
    }

    /**
     * Returns false only when getPackageInfo throws NameNotFoundException for the name; any answer
     * from getPackageInfo counts as installed.
     */
    public static boolean isInstalled(Activity activity, String packageName) {
        try {
            activity.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
