package com.xiaojinzi.component.anno.support;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for the xiaojinzi Component router's ModuleApplicationGeneratedAnno: marker on a
 * module's application entry (<Host>ModuleAppGeneratedDefault).
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface ModuleApplicationGeneratedAnno {
}
