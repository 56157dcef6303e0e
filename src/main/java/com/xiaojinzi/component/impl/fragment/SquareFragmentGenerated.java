/*
 * Registers fragment factories for the module host "square". onCreate binds ACTIVE_FRAGMENT to
 * ActiveFragment and SQUARE_FRAGMENT to SquareFragment, and onDestroy removes the same two names.
 * getFragmentNameSet lists them, so all three places must use the same strings. Each factory makes
 * a fresh fragment instance per call and substitutes an empty Bundle for a null argument.
 */
package com.xiaojinzi.component.impl.fragment;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.Keep;

import cmj.app_square.SquareFragment;
import cmj.app_square.ui.ActiveFragment;

import com.xiaojinzi.component.anno.support.ComponentGeneratedAnno;
import com.xiaojinzi.component.anno.support.FragmentGeneratedAnno;
import com.xiaojinzi.component.support.Function1;

import java.util.HashSet;

/**
 * Keep prevents code shrinking from stripping or renaming this class.
 */
@Keep()
@ComponentGeneratedAnno()
@FragmentGeneratedAnno()
public final class SquareFragmentGenerated extends ModuleFragmentImpl {

    @Override
    public String getHost() {
        return "square";
    }

    @Override
    public void onCreate(Application applicationContext) {
        super.onCreate(applicationContext);
        FragmentManager.register("ACTIVE_FRAGMENT", new Function1<Bundle, ActiveFragment>() {
            @Override
            public ActiveFragment apply(Bundle fragmentArgs) {
                // A null argument becomes an empty Bundle, so the new fragment never has null
                // arguments set.
                if (fragmentArgs == null) {
                    fragmentArgs = new Bundle();
                }
                ActiveFragment fragment = new ActiveFragment();
                fragment.setArguments(fragmentArgs);
                return fragment;
            }
        });
        FragmentManager.register("SQUARE_FRAGMENT", new Function1<Bundle, SquareFragment>() {
            @Override
            public SquareFragment apply(Bundle fragmentArgs) {
                if (fragmentArgs == null) {
                    fragmentArgs = new Bundle();
                }
                SquareFragment fragment = new SquareFragment();
                fragment.setArguments(fragmentArgs);
                return fragment;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The names must be the ones registered in onCreate, so that both factories are removed.
        FragmentManager.unregister("ACTIVE_FRAGMENT");
        FragmentManager.unregister("SQUARE_FRAGMENT");
    }

    @Override
    public HashSet<String> getFragmentNameSet() {
        // The set is freshly created on each call, so caller changes never affect the next result.
        HashSet<String> fragmentNames = new HashSet<>();
        fragmentNames.add("ACTIVE_FRAGMENT");
        fragmentNames.add("SQUARE_FRAGMENT");
        return fragmentNames;
    }

}
