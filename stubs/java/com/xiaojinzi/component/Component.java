package com.xiaojinzi.component;

/**
 * Stand-in for the xiaojinzi Component router's Component: holds the Config given at start-up,
 * which the route tables (scheme) and the Router (application, repeat check) read.
 */
public class Component {

    private static Config config;
    private static boolean debug;

    private Component() {
    }

    /**
     * Keeps the configuration for the router. Calling it again (a new Application) replaces the
     * earlier one.
     */
    public static void init(boolean isDebug, Config config) {
        if (config == null) {
            throw new IllegalArgumentException("config must not be null");
        }
        Component.debug = isDebug;
        Component.config = config;
    }

    /**
     * The configuration given to init; routes cannot be built before that.
     */
    public static Config getConfig() {
        if (config == null) {
            throw new IllegalStateException("Component.init(isDebug, config) has not been called");
        }
        return config;
    }

    /**
     * The isDebug flag given to init: the Router logs every page it opens when it is true.
     */
    public static boolean isDebug() {
        return debug;
    }

}
