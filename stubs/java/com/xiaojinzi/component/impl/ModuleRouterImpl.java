package com.xiaojinzi.component.impl;

import com.xiaojinzi.component.bean.RouterBean;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the xiaojinzi Component router's ModuleRouterImpl: base of a module's route table
 * (<Host>RouterGenerated), which fills routerBeanMap in initMap with "scheme://host/path" keys.
 * ModuleManager creates it by name and calls initMap when the host is registered.
 */
public abstract class ModuleRouterImpl {

    /**
     * Route key ("scheme://host/path") to the page it opens.
     */
    protected final Map<String, RouterBean> routerBeanMap = new HashMap<>();

    /**
     * The module's host, the segment between "://" and the path in each key.
     */
    public abstract String getHost();

    /**
     * Starts the table empty; subclasses add their routes after calling this.
     */
    public void initMap() {
        routerBeanMap.clear();
    }

    /**
     * The routes added by initMap.
     */
    public Map<String, RouterBean> getRouterMap() {
        return Collections.unmodifiableMap(routerBeanMap);
    }

}
