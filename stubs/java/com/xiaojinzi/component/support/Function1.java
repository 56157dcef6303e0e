package com.xiaojinzi.component.support;

/**
 * Stand-in for the xiaojinzi Component router's Function1: a one-argument function, used for the
 * fragment factories (arguments Bundle to Fragment).
 */
public interface Function1<T, R> {

    R apply(T t);

}
