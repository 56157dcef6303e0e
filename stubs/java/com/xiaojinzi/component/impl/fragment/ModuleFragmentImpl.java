package com.xiaojinzi.component.impl.fragment;

import android.app.Application;

import java.util.HashSet;

/**
 * Stand-in for the xiaojinzi Component router's ModuleFragmentImpl: base of a module's fragment
 * factories (<Host>FragmentGenerated). ModuleManager creates it by name and calls onCreate, where
 * the subclass registers its factories with FragmentManager; onDestroy unregisters them.
 */
public abstract class ModuleFragmentImpl {

    public abstract String getHost();

    /**
     * Subclasses register their factories after calling this; the base holds no state.
     */
    public void onCreate(Application applicationContext) {
    }

    /**
     * Subclasses unregister their factories after calling this; the base holds no state.
     */
    public void onDestroy() {
    }

    /**
     * The names this module registers.
     */
    public abstract HashSet<String> getFragmentNameSet();

}
