/*
 * Base for mutable property references that take one receiver, with their reflective operations
 * forwarded to the reflected object. getDelegate, getGetter and getSetter each cast getReflected()
 * to KMutableProperty1 and delegate to it. invoke maps a call with one receiver onto get.
 */
package kotlin.jvm.internal;

import kotlin.SinceKotlin;
import kotlin.reflect.KCallable;
import kotlin.reflect.KMutableProperty1;
import kotlin.reflect.KProperty1;

public abstract class s0_2 extends w0_2 implements KMutableProperty1 {
    @SinceKotlin(version = "1.4")
    public s0_2(Object receiver, Class owner, String name, String signature, int flags) {
        super(receiver, owner, name, signature, flags);
    }

    public s0_2() {
    }

    @SinceKotlin(version = "1.1")
    public s0_2(Object receiver) {
        super(receiver);
    }

    @Override
    public KCallable computeReflected() {
        // The reflected form is built by h1.k. The casts in the methods below assume it is a
        // KMutableProperty1.
        return h1.k(this);
    }

    @SinceKotlin(version = "1.1")
    @Override
    public Object getDelegate(Object receiver) {
        return ((KMutableProperty1) getReflected()).getDelegate(receiver);
    }

    @Override
    public KProperty1.Getter getGetter() {
        return ((KMutableProperty1) getReflected()).getGetter();
    }

    @Override
    public KMutableProperty1.Setter getSetter() {
        return ((KMutableProperty1) getReflected()).getSetter();
    }

    @Override
    public Object invoke(Object receiver) {
        // invoke(x) equals get(x), so the reference can be called as a one-argument function.
        return get(receiver);
    }
}
