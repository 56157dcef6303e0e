package com.xiaojinzi.component.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for the xiaojinzi Component router's FragmentAnno: the name(s) a fragment is created
 * under with Router.with(name).navigate(). The factories are registered by hand in each module's
 * impl/fragment/<Host>FragmentGenerated.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface FragmentAnno {

    String[] value();

}
