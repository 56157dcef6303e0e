/*
 * Base for mutable property references that take two receivers at call time, mirroring the
 * one-receiver form. getDelegate, getGetter and getSetter cast getReflected() to KMutableProperty2
 * and delegate to it. invoke passes both receivers to get.
 */
package kotlin.jvm.internal;

import kotlin.SinceKotlin;
import kotlin.reflect.KCallable;
import kotlin.reflect.KMutableProperty2;
import kotlin.reflect.KProperty2;

public abstract class u0_2 extends w0_2 implements KMutableProperty2 {
    @SinceKotlin(version = "1.4")
    public u0_2(Class owner, String name, String signature, int flags) {
        // The reference is always created unbound, with NO_RECEIVER, because both receivers arrive
        // at call time.
        super(NO_RECEIVER, owner, name, signature, flags);
    }

    public u0_2() {
    }

    @Override
    public KCallable computeReflected() {
        // The reflected form is built by h1.l, and the casts below assume it is a
        // KMutableProperty2.
        return h1.l(this);
    }

    @SinceKotlin(version = "1.1")
    @Override
    public Object getDelegate(Object receiver1, Object receiver2) {
        return ((KMutableProperty2) getReflected()).getDelegate(receiver1, receiver2);
    }

    @Override
    public KProperty2.Getter getGetter() {
        return ((KMutableProperty2) getReflected()).getGetter();
    }

    @Override
    public KMutableProperty2.Setter getSetter() {
        return ((KMutableProperty2) getReflected()).getSetter();
    }

    @Override
    public Object invoke(Object receiver1, Object receiver2) {
        // invoke(a, b) equals get(a, b), so the reference can be called as a two-argument
        // function.
        return get(receiver1, receiver2);
    }
}
