/*
 * Describes the news module's application side: host "news" (the host NewsRouterGenerated uses for
 * its routes), priority 9, and an initList that only delegates to the parent.
 */
package com.xiaojinzi.component.impl.application;

import androidx.annotation.Keep;

import com.xiaojinzi.component.anno.support.ComponentGeneratedAnno;
import com.xiaojinzi.component.anno.support.ModuleApplicationGeneratedAnno;

/**
 * 这是一个通过注解处理器生成的一个类，不要自己去修改
 * 作用描述：新闻模块
 */
@Keep
@ComponentGeneratedAnno
@ModuleApplicationGeneratedAnno
public final class NewsModuleAppGeneratedDefault extends ModuleApplicationImpl {

    @Override
    public String getHost() {
        return "news";
    }

    @Override
    public int getPriority() {
        return 9;
    }

    @Override
    public void initList() {
        super.initList();
    }

}
