package com.xiaojinzi.component;

import android.app.Application;

/**
 * Stand-in for the xiaojinzi Component router's Config: the application, the scheme of every
 * route key ("scheme://host/path"), and three switches the Router honours (errorCheck: a route key
 * or fragment name registered by two modules is an error; routeRepeatCheckDuration: the same route
 * asked for again within this many milliseconds is refused; tipWhenUseApplication: a warning is
 * logged when a page is opened from a non-Activity context).
 */
public class Config {

    private final Application application;
    private final String defaultScheme;
    private final boolean errorCheck;
    private final long routeRepeatCheckDuration;
    private final boolean tipWhenUseApplication;

    private Config(Builder builder) {
        this.application = builder.application;
        this.defaultScheme = builder.defaultScheme;
        this.errorCheck = builder.errorCheck;
        this.routeRepeatCheckDuration = builder.routeRepeatCheckDuration;
        this.tipWhenUseApplication = builder.tipWhenUseApplication;
    }

    public static Builder with(Application application) {
        return new Builder(application);
    }

    public Application getApplication() {
        return application;
    }

    public String getDefaultScheme() {
        return defaultScheme;
    }

    public boolean isErrorCheck() {
        return errorCheck;
    }

    public long getRouteRepeatCheckDuration() {
        return routeRepeatCheckDuration;
    }

    public boolean isTipWhenUseApplication() {
        return tipWhenUseApplication;
    }

    public static class Builder {

        private final Application application;
        private String defaultScheme;
        private boolean errorCheck;
        private long routeRepeatCheckDuration;
        private boolean tipWhenUseApplication;

        private Builder(Application application) {
            this.application = application;
        }

        public Builder defaultScheme(String defaultScheme) {
            this.defaultScheme = defaultScheme;
            return this;
        }

        public Builder errorCheck(boolean errorCheck) {
            this.errorCheck = errorCheck;
            return this;
        }

        public Builder routeRepeatCheckDuration(long routeRepeatCheckDuration) {
            this.routeRepeatCheckDuration = routeRepeatCheckDuration;
            return this;
        }

        public Builder tipWhenUseApplication(boolean tipWhenUseApplication) {
            this.tipWhenUseApplication = tipWhenUseApplication;
            return this;
        }

        public Config build() {
            if (application == null) {
                throw new IllegalArgumentException("application must not be null");
            }
            if (defaultScheme == null || defaultScheme.isEmpty()) {
                throw new IllegalArgumentException("defaultScheme must not be empty");
            }
            return new Config(this);
        }
    }

}
