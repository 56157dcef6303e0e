package com.xiaojinzi.component.impl.application;

/**
 * Stand-in for the xiaojinzi Component router's ModuleApplicationImpl: base of a module's
 * application entry (<Host>ModuleAppGeneratedDefault). ModuleManager creates it by name, starts
 * the modules in order of getPriority (highest first) and calls initList on each.
 */
public abstract class ModuleApplicationImpl {

    public abstract String getHost();

    /**
     * Higher values are started first.
     */
    public abstract int getPriority();

    /**
     * Sets up the module's own start-up entries. The modules here have none of their own (their
     * classes only call this), so there is nothing to set up.
     */
    public void initList() {
    }

}
