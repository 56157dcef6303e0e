package com.xiaojinzi.component.bean;

import java.util.List;

/**
 * Stand-in for the xiaojinzi Component router's RouterBean: one entry of a module's route table,
 * the page (Activity class) a route key opens. The page interceptors are kept as given; the route
 * tables here give none, and this Router runs none.
 */
public class RouterBean {

    private String desc;
    private Class<?> targetClass;
    private List<?> pageInterceptors;

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public Class<?> getTargetClass() {
        return targetClass;
    }

    public void setTargetClass(Class<?> targetClass) {
        this.targetClass = targetClass;
    }

    public void setPageInterceptors(List<?> pageInterceptors) {
        this.pageInterceptors = pageInterceptors;
    }

}
