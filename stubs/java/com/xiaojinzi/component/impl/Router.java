package com.xiaojinzi.component.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.xiaojinzi.component.Component;
import com.xiaojinzi.component.Config;
import com.xiaojinzi.component.bean.RouterBean;
import com.xiaojinzi.component.impl.application.ModuleManager;
import com.xiaojinzi.component.impl.fragment.FragmentManager;
import com.xiaojinzi.component.support.CallbackAdapter;

/**
 * Stand-in for the xiaojinzi Component router's Router. Router.with(context or fragment) builds a
 * request: host and path (or a url "scheme://host/path?a=b", whose query values become String
 * extras), extras and a request code; forward() looks the key "scheme://host/path" up among the
 * routes registered through ModuleManager and starts that page with the extras. A failure (unknown
 * route, a route repeated within Config's routeRepeatCheckDuration, a page that cannot start) goes
 * to the callback's onError, or to the log when no callback is given; it never throws.
 * Router.with(name).navigate() creates a fragment from the factory registered under that name.
 */
public class Router {

    private static final String TAG = "Router";

    /**
     * The last route opened, for the repeat check; it counts only for the Config it was opened
     * under, so a new Component.init starts afresh.
     */
    private static String lastKey;
    private static long lastTime;
    private static Config lastConfig;

    private Router() {
    }

    /**
     * A request started from the application (a new task), for callers without a context.
     */
    public static Navigator with() {
        return new Navigator(null, null);
    }

    public static Navigator with(@NonNull Context context) {
        return new Navigator(context, null);
    }

    /**
     * A request started from the fragment, so a request code comes back to its onActivityResult.
     */
    public static Navigator with(@NonNull Fragment fragment) {
        return new Navigator(null, fragment);
    }

    /**
     * A fragment by the name its module registered it under.
     */
    public static FragmentNavigator with(@NonNull String fragmentName) {
        return new FragmentNavigator(fragmentName);
    }

    private static synchronized boolean isRepeated(Config config, String key, long now) {
        return config == lastConfig && key.equals(lastKey)
                && now - lastTime < config.getRouteRepeatCheckDuration();
    }

    private static synchronized void opened(Config config, String key, long now) {
        lastConfig = config;
        lastKey = key;
        lastTime = now;
    }

    public static class Navigator {

        @Nullable
        private final Context context;
        @Nullable
        private final Fragment fragment;
        private final Bundle extras = new Bundle();
        private String scheme;
        private String host;
        private String path;
        private Integer requestCode;

        private Navigator(@Nullable Context context, @Nullable Fragment fragment) {
            this.context = context;
            this.fragment = fragment;
        }

        /**
         * Scheme, host and path from the url; its query values are put as String extras.
         */
        public Navigator url(String url) {
            if (url == null) {
                return this;
            }
            Uri uri = Uri.parse(url);
            scheme = uri.getScheme();
            host = uri.getHost();
            path = uri.getPath();
            if (uri.isHierarchical()) {
                for (String name : uri.getQueryParameterNames()) {
                    extras.putString(name, uri.getQueryParameter(name));
                }
            }
            return this;
        }

        public Navigator host(String host) {
            this.host = host;
            return this;
        }

        public Navigator path(String path) {
            this.path = path;
            return this;
        }

        public Navigator putString(String key, String value) {
            extras.putString(key, value);
            return this;
        }

        public Navigator putInt(String key, int value) {
            extras.putInt(key, value);
            return this;
        }

        public Navigator putBoolean(String key, boolean value) {
            extras.putBoolean(key, value);
            return this;
        }

        public Navigator putStringArray(String key, String[] value) {
            extras.putStringArray(key, value);
            return this;
        }

        public Navigator putParcelable(String key, Parcelable value) {
            extras.putParcelable(key, value);
            return this;
        }

        /**
         * Starts the page for a result; needs an Activity context or a Fragment.
         */
        public Navigator requestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public void forward() {
            forward(null);
        }

        public void forward(@Nullable CallbackAdapter callback) {
            String key;
            Intent intent;
            try {
                Config config = Component.getConfig();
                if (TextUtils.isEmpty(host) || TextUtils.isEmpty(path)) {
                    throw new IllegalArgumentException("a route needs a host and a path (host "
                            + host + ", path " + path + ")");
                }
                String routePath = path.startsWith("/") ? path.substring(1) : path;
                key = (scheme == null ? config.getDefaultScheme() : scheme)
                        + "://" + host + "/" + routePath;
                RouterBean bean = ModuleManager.getInstance().findRouterBean(key);
                if (bean == null || bean.getTargetClass() == null) {
                    throw new IllegalArgumentException("no page is registered for " + key);
                }
                long now = SystemClock.uptimeMillis();
                if (isRepeated(config, key, now)) {
                    throw new IllegalStateException(key + " was opened less than "
                            + config.getRouteRepeatCheckDuration() + " ms ago");
                }
                Context from = fragment != null ? fragment.getContext()
                        : context != null ? context : config.getApplication();
                if (from == null) {
                    throw new IllegalStateException("the fragment is not attached to an activity");
                }
                intent = new Intent(from, bean.getTargetClass());
                intent.putExtras(extras);
                if (fragment == null && !(from instanceof Activity)) {
                    if (requestCode != null) {
                        throw new IllegalStateException(
                                "a request code needs an Activity or a Fragment to return to");
                    }
                    if (config.isTipWhenUseApplication()) {
                        Log.w(TAG, key + " is opened from a non-Activity context, in a new task");
                    }
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                if (fragment != null) {
                    if (requestCode != null) {
                        fragment.startActivityForResult(intent, requestCode);
                    } else {
                        fragment.startActivity(intent);
                    }
                } else if (requestCode != null) {
                    ((Activity) from).startActivityForResult(intent, requestCode);
                } else {
                    from.startActivity(intent);
                }
                opened(config, key, now);
                if (Component.isDebug()) {
                    Log.d(TAG, "opened " + key + " -> " + bean.getTargetClass().getName());
                }
            } catch (RuntimeException e) {
                if (callback != null) {
                    callback.onError(e);
                } else {
                    Log.e(TAG, "route failed", e);
                }
                return;
            }
            if (callback != null) {
                callback.onSuccess(new RouterResult(key, intent));
            }
        }
    }

    public static class FragmentNavigator {

        private final String fragmentName;

        private FragmentNavigator(String fragmentName) {
            this.fragmentName = fragmentName;
        }

        /**
         * A new fragment, or null (logged) when no module registered one under the name.
         */
        @Nullable
        public Fragment navigate() {
            Fragment fragment = FragmentManager.get(fragmentName, new Bundle());
            if (fragment == null) {
                Log.e(TAG, "no fragment is registered under " + fragmentName);
            }
            return fragment;
        }
    }

}
