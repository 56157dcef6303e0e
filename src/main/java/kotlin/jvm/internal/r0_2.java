/*
 * A mutable property reference with no call-time receiver, whose get and set go through the
 * reflected getter and setter. The three constructors take, respectively, an explicit owner class
 * and flags, a bound receiver, or a declaration container.
 */
package kotlin.jvm.internal;

import kotlin.SinceKotlin;
import kotlin.reflect.KClass;
import kotlin.reflect.KDeclarationContainer;

@SuppressWarnings("rawtypes")
public class r0_2 extends MutablePropertyReference0 {
    @SinceKotlin(version = "1.4")
    public r0_2(Class owner, String name, String signature, int flags) {
        // No receiver is given, so NO_RECEIVER is passed.
        super(NO_RECEIVER, owner, name, signature, flags);
    }

    @SinceKotlin(version = "1.4")
    public r0_2(Object receiver, Class owner, String name, String signature, int flags) {
        super(receiver, owner, name, signature, flags);
    }

    public r0_2(KDeclarationContainer owner, String name, String signature) {
        // Flags become 0 when the container is a KClass and 1 otherwise, so a package container
        // gives 1. The container must be a ClassBasedDeclarationContainer, or the cast fails.
        super(NO_RECEIVER, ((ClassBasedDeclarationContainer) owner).getJClass(), name, signature, (owner instanceof KClass) ? 0 : 1);
    }

    @Override
    public Object get() {
        // Calls the reflected getter with no arguments, which means every read goes through
        // reflection.
        return getGetter().call();
    }

    @Override
    public void set(Object value) {
        // The value passes straight to the reflected setter.
        getSetter().call(value);
    }
}
