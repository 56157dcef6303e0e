package com.xiaojinzi.component.impl.application;

import androidx.annotation.Keep;

import com.xiaojinzi.component.anno.support.ComponentGeneratedAnno;
import com.xiaojinzi.component.anno.support.ModuleApplicationGeneratedAnno;

/**
 * 这是一个通过注解处理器生成的一个类，不要自己去修改
 * 作用描述：广场模块
 */
@Keep
@ComponentGeneratedAnno
@ModuleApplicationGeneratedAnno
public final class SquareModuleAppGeneratedDefault extends ModuleApplicationImpl {

    @Override
    public String getHost() {
        // Same host string as SquareRouterGenerated.
        return "square";
    }

    @Override
    public int getPriority() {
        // Priority 8 sits below app and the modules at 9, and above nordaria at 5.
        return 8;
    }

    @Override
    public void initList() {
        // Only the parent's list setup runs.
        super.initList();
    }

}
