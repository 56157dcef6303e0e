package com.xiaojinzi.component.impl.application;

import android.app.Application;
import android.util.Log;

import androidx.annotation.Nullable;

import com.xiaojinzi.component.Component;
import com.xiaojinzi.component.Config;
import com.xiaojinzi.component.bean.RouterBean;
import com.xiaojinzi.component.impl.ModuleRouterImpl;
import com.xiaojinzi.component.impl.fragment.ModuleFragmentImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the xiaojinzi Component router's ModuleManager: registers modules by host. For a
 * host "news" it loads, by name, com.xiaojinzi.component.impl.NewsRouterGenerated (routes),
 * ...impl.application.NewsModuleAppGeneratedDefault and ...impl.fragment.NewsFragmentGenerated
 * (fragment factories); a class that is not on the class path is skipped. Component.init must run
 * first (the route keys use its scheme).
 */
public class ModuleManager {

    private static final String TAG = "ModuleManager";
    private static final String PACKAGE = "com.xiaojinzi.component.impl";

    private static final ModuleManager INSTANCE = new ModuleManager();

    private final Map<String, ModuleApplicationImpl> applicationMap = new LinkedHashMap<>();
    private final Map<String, ModuleRouterImpl> routerMap = new LinkedHashMap<>();
    private final Map<String, ModuleFragmentImpl> fragmentMap = new LinkedHashMap<>();

    private ModuleManager() {
    }

    public static ModuleManager getInstance() {
        return INSTANCE;
    }

    /**
     * Registers each host; modules with a higher priority are started first.
     */
    public void registerArr(String... hosts) {
        List<ModuleEntry> entries = new ArrayList<>();
        for (String host : hosts) {
            entries.add(new ModuleEntry(host, loadApplication(host)));
        }
        Collections.sort(entries, (a, b) -> Integer.compare(b.priority(), a.priority()));
        for (ModuleEntry entry : entries) {
            register(entry.host, entry.application);
        }
    }

    public void register(String host) {
        register(host, loadApplication(host));
    }

    /**
     * The page registered under the route key "scheme://host/path", or null.
     */
    @Nullable
    public synchronized RouterBean findRouterBean(String key) {
        for (ModuleRouterImpl router : routerMap.values()) {
            RouterBean bean = router.getRouterMap().get(key);
            if (bean != null) {
                return bean;
            }
        }
        return null;
    }

    private synchronized void register(String host, @Nullable ModuleApplicationImpl application) {
        // A host registered again (a new Application) replaces its earlier registration.
        unregister(host);
        Config config = Component.getConfig();
        Application app = config.getApplication();
        ModuleRouterImpl router = (ModuleRouterImpl) load(host, "", "RouterGenerated");
        ModuleFragmentImpl fragment =
                (ModuleFragmentImpl) load(host, "fragment.", "FragmentGenerated");
        if (application == null && router == null && fragment == null) {
            Log.w(TAG, "no module classes found for host " + host);
            return;
        }
        if (application != null) {
            application.initList();
            applicationMap.put(host, application);
        }
        if (router != null) {
            router.initMap();
            if (config.isErrorCheck()) {
                for (String key : router.getRouterMap().keySet()) {
                    if (findRouterBean(key) != null) {
                        throw new IllegalStateException("route " + key + " of host " + host
                                + " is already registered by another module");
                    }
                }
            }
            routerMap.put(host, router);
        }
        if (fragment != null) {
            if (config.isErrorCheck()) {
                for (ModuleFragmentImpl other : fragmentMap.values()) {
                    for (String name : fragment.getFragmentNameSet()) {
                        if (other.getFragmentNameSet().contains(name)) {
                            throw new IllegalStateException("fragment " + name + " of host " + host
                                    + " is already registered by host " + other.getHost());
                        }
                    }
                }
            }
            fragment.onCreate(app);
            fragmentMap.put(host, fragment);
        }
    }

    private void unregister(String host) {
        applicationMap.remove(host);
        routerMap.remove(host);
        ModuleFragmentImpl fragment = fragmentMap.remove(host);
        if (fragment != null) {
            fragment.onDestroy();
        }
    }

    @Nullable
    private static ModuleApplicationImpl loadApplication(String host) {
        return (ModuleApplicationImpl) load(host, "application.", "ModuleAppGeneratedDefault");
    }

    /**
     * A new instance of com.xiaojinzi.component.impl.[subPackage]Host[suffix], or null when that
     * class is not on the class path.
     */
    @Nullable
    private static Object load(String host, String subPackage, String suffix) {
        if (host == null || host.isEmpty()) {
            throw new IllegalArgumentException("host must not be empty");
        }
        String name = PACKAGE + "." + subPackage
                + host.substring(0, 1).toUpperCase(Locale.ROOT) + host.substring(1) + suffix;
        Class<?> type;
        try {
            type = Class.forName(name);
        } catch (ClassNotFoundException e) {
            return null;
        }
        try {
            return type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + name, e);
        }
    }

    private static final class ModuleEntry {

        final String host;
        final ModuleApplicationImpl application;

        ModuleEntry(String host, ModuleApplicationImpl application) {
            this.host = host;
            this.application = application;
        }

        int priority() {
            return application == null ? 0 : application.getPriority();
        }
    }

}
