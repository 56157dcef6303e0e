/*
 * An abstract base that joins PropertyReference to KMutableProperty. Its constructors only forward
 * the receiver, owner, name, signature and flags to the superclass.
 */
package kotlin.jvm.internal;

import kotlin.SinceKotlin;
import kotlin.reflect.KMutableProperty;

public abstract class w0_2 extends PropertyReference implements KMutableProperty {
    @SinceKotlin(version = "1.4")
    public w0_2(Object receiver, Class owner, String name, String signature, int flags) {
        super(receiver, owner, name, signature, flags);
    }

    public w0_2() {
    }

    @SinceKotlin(version = "1.1")
    public w0_2(Object receiver) {
        super(receiver);
    }
}
