package cmj.app_government.weight;

import android.content.Context;
import android.text.TextUtils;

import app.util.ToastUtils;

/**
 * The short notes that the government screens show after an action: a follow, an unfollow, a
 * comment or a question sent.
 */
public final class FollowTracker {

    private FollowTracker() {
    }

    public static void show(Context context, String message) {
        ToastUtils.showStyled(message, true);
    }

    public static void showTip(Context context, String message) {
        show(context, message);
    }

    public static void track(Context context, String message) {
        show(context, message);
    }

    /** An empty message shows the plain note "关注成功". */
    public static void onFollowed(Context context, String message) {
        show(context, TextUtils.isEmpty(message) ? "关注成功" : message);
    }

    /** An empty message shows the plain note "已取消关注". */
    public static void onUnfollowed(Context context, String message) {
        show(context, TextUtils.isEmpty(message) ? "已取消关注" : message);
    }

    public static void onFollow(Context context, String message) {
        onFollowed(context, message);
    }

    public static void onUnfollow(Context context, String message) {
        onUnfollowed(context, message);
    }
}
