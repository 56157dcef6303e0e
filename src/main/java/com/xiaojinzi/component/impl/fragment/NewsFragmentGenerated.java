/*
 * Registers fragment factories for the module host "news". onCreate maps the names VIDEO_FRAGMENT
 * and NEWS_FRAGMENT to factories for VideoFragment and NewsFragment. onDestroy unregisters those
 * same names, and getFragmentNameSet reports them, so a name must be identical in all three
 * places. Each factory builds a new fragment on every call and gives it an empty Bundle when none
 * is passed.
 */
package com.xiaojinzi.component.impl.fragment;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.Keep;

import cmj.app_news.ui.news.NewsFragment;
import cmj.app_news.ui.video.VideoFragment;

import com.xiaojinzi.component.anno.support.ComponentGeneratedAnno;
import com.xiaojinzi.component.anno.support.FragmentGeneratedAnno;
import com.xiaojinzi.component.support.Function1;

import java.util.HashSet;

/**
 * Keep stops code shrinking from removing or renaming this class.
 */
@Keep()
@ComponentGeneratedAnno()
@FragmentGeneratedAnno()
public final class NewsFragmentGenerated extends ModuleFragmentImpl {

    @Override
    public String getHost() {
        return "news";
    }

    @Override
    public void onCreate(Application applicationContext) {
        super.onCreate(applicationContext);
        FragmentManager.register("VIDEO_FRAGMENT", new Function1<Bundle, VideoFragment>() {
            @Override
            public VideoFragment apply(Bundle fragmentArgs) {
                // Replacing a null argument means the created fragment always receives a non-null
                // arguments Bundle.
                if (fragmentArgs == null) {
                    fragmentArgs = new Bundle();
                }
                VideoFragment fragment = new VideoFragment();
                fragment.setArguments(fragmentArgs);
                return fragment;
            }
        });
        FragmentManager.register("NEWS_FRAGMENT", new Function1<Bundle, NewsFragment>() {
            @Override
            public NewsFragment apply(Bundle fragmentArgs) {
                if (fragmentArgs == null) {
                    fragmentArgs = new Bundle();
                }
                NewsFragment fragment = new NewsFragment();
                fragment.setArguments(fragmentArgs);
                return fragment;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // These names must match those registered in onCreate, or the factories stay registered
        // after the module is destroyed.
        FragmentManager.unregister("VIDEO_FRAGMENT");
        FragmentManager.unregister("NEWS_FRAGMENT");
    }

    @Override
    public HashSet<String> getFragmentNameSet() {
        // A new set is built on each call, so changes a caller makes to it do not reach later
        // calls.
        HashSet<String> fragmentNames = new HashSet<>();
        fragmentNames.add("VIDEO_FRAGMENT");
        fragmentNames.add("NEWS_FRAGMENT");
        return fragmentNames;
    }

}
