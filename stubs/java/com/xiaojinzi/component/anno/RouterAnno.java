package com.xiaojinzi.component.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for the xiaojinzi Component router's RouterAnno: marks a page with its route path (a
 * leading "/" is ignored) within its module's host. No annotation processor runs here: each
 * module's route table (impl/<Host>RouterGenerated) lists these pages by hand.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RouterAnno {

    String path();

    String desc() default "";

}
