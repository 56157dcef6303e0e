/*
 * Describes the app module to the component framework: host "app", priority 10 (the highest among
 * the module classes here), and an initList that adds nothing beyond the parent's.
 */
package com.xiaojinzi.component.impl.application;

import androidx.annotation.Keep;

import com.xiaojinzi.component.anno.support.ComponentGeneratedAnno;
import com.xiaojinzi.component.anno.support.ModuleApplicationGeneratedAnno;

/**
 * 这是一个通过注解处理器生成的一个类，不要自己去修改
 * 作用描述：app 的组件初始化
 */
@Keep
@ComponentGeneratedAnno
@ModuleApplicationGeneratedAnno
public final class AppModuleAppGeneratedDefault extends ModuleApplicationImpl {

    @Override
    public String getHost() {
        return "app";
    }

    @Override
    public int getPriority() {
        return 10;
    }

    @Override
    public void initList() {
        super.initList();
    }

}
