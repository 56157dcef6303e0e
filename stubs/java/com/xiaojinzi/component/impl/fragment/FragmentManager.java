package com.xiaojinzi.component.impl.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.xiaojinzi.component.support.Function1;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the xiaojinzi Component router's FragmentManager: fragment factories by name,
 * registered by the modules' <Host>FragmentGenerated and used by Router.with(name).navigate().
 */
public class FragmentManager {

    private static final Map<String, Function1<Bundle, ? extends Fragment>> FACTORIES =
            new HashMap<>();

    private FragmentManager() {
    }

    /**
     * Registers the factory for name, replacing any earlier one.
     */
    public static synchronized void register(@NonNull String name,
            @NonNull Function1<Bundle, ? extends Fragment> factory) {
        FACTORIES.put(name, factory);
    }

    public static synchronized void unregister(@NonNull String name) {
        FACTORIES.remove(name);
    }

    /**
     * A new fragment from the factory registered under name, or null when none is.
     */
    @Nullable
    public static Fragment get(@NonNull String name, @Nullable Bundle bundle) {
        Function1<Bundle, ? extends Fragment> factory;
        synchronized (FragmentManager.class) {
            factory = FACTORIES.get(name);
        }
        return factory == null ? null : factory.apply(bundle);
    }

}
