/*
 * Describes the government module to the component framework: host "government", priority 9
 * (shared with the mine and news modules), and an initList that only runs the parent's version.
 */
package com.xiaojinzi.component.impl.application;

import androidx.annotation.Keep;

import com.xiaojinzi.component.anno.support.ComponentGeneratedAnno;
import com.xiaojinzi.component.anno.support.ModuleApplicationGeneratedAnno;

/**
 * 这是一个通过注解处理器生成的一个类，不要自己去修改
 * 作用描述：government 模块的组件初始化
 */
@Keep
@ComponentGeneratedAnno
@ModuleApplicationGeneratedAnno
public final class GovernmentModuleAppGeneratedDefault extends ModuleApplicationImpl {

    @Override
    public String getHost() {
        return "government";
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
