package kotlin.jvm.internal;

import kotlin.reflect.KMutableProperty1;
import kotlin.reflect.KMutableProperty2;

/**
 * Hands the property references of this package to their reflection factory, i1_2.
 */
public class h1 {
    public static final i1_2 a = new i1_2();

    public static KMutableProperty1 k(s0_2 p) {
        return a.i(p);
    }

    public static KMutableProperty2 l(u0_2 p) {
        return a.j(p);
    }
}
