/*
 * Checks the reflection factory one call at a time: classes and packages, types, type parameters,
 * lambda names and property references. The nested classes are the inputs. Holder is the receiver.
 * NameReference and EntryReference read and write a field or a Map in their own get and set.
 * Length is a one-argument Lambda. The property test shows that invoke and set go through those
 * overrides, while asking for a getter or setter, or calling get on a plain r0_2, throws
 * KotlinReflectionNotSupportedError. JUnit builds a new instance for each test, so the factory
 * field carries nothing from one test to the next.
 */
package kotlin.jvm.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.KotlinReflectionNotSupportedError;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.KClass;
import kotlin.reflect.KType;
import kotlin.reflect.KTypeParameter;
import kotlin.reflect.KTypeProjection;
import kotlin.reflect.KVariance;

/** The reflection factory i1_2 and the property references that reach it through h1. */
public class ReflectionFactoryTest {

    private final i1_2 factory = new i1_2();

    static class Holder {
        String name = "first";
    }

    /** What the Kotlin compiler generates for the reference Holder::name. */
    static class NameReference extends s0_2 {
        NameReference() {
            // NO_RECEIVER leaves the reference unbound, so every call must be given the Holder as
            // its argument. The string is the JVM descriptor of a getter that takes nothing and
            // returns a String.
            super(NO_RECEIVER, Holder.class, "name", "getName()Ljava/lang/String;", 0);
        }

        @Override
        public Object get(Object receiver) {
            return ((Holder) receiver).name;
        }

        @Override
        public void set(Object receiver, Object value) {
            ((Holder) receiver).name = (String) value;
        }
    }

    /** What the Kotlin compiler generates for a member extension property with two receivers. */
    static class EntryReference extends u0_2 {
        EntryReference() {
            // This reference has two receivers, the Map and the key, so get and set take both, and
            // the descriptor lists them as the getter's two parameters.
            super(Map.class, "entry", "getEntry(Ljava/util/Map;Ljava/lang/Object;)Ljava/lang/Object;", 0);
        }

        @Override
        public Object get(Object map, Object key) {
            return ((Map) map).get(key);
        }

        @Override
        public void set(Object map, Object key, Object value) {
            ((Map) map).put(key, value);
        }
    }

    static class Length extends Lambda<Integer> implements Function1<String, Integer> {
        Length() {
            // The arity 1 matches Function1, and the expected name in
            // lambdaIsNamedByItsFunctionType carries the String and Integer type arguments.
            super(1);
        }

        @Override
        public Integer invoke(String s) {
            return s.length();
        }
    }

    @Test
    public void answersAKClassForAClassAndAPackageForAFile() {
        KClass kClass = factory.a(String.class);
        assertEquals("String", kClass.getSimpleName());
        // java.lang.String is expected under its Kotlin name, so the qualified name is
        // kotlin.String.
        assertEquals("kotlin.String", kClass.getQualifiedName());
        assertTrue(kClass.isInstance("text"));
        // An Integer must be refused, so isInstance checks the real class instead of always
        // answering true.
        assertFalse(kClass.isInstance(1));
        assertEquals(Holder.class, ((ClassBasedDeclarationContainer) factory.f(Holder.class, "app")).getJClass());
    }

    @Test
    public void typesCarryTheirFlagsAndBounds() {
        KType string = factory.s(factory.a(String.class), Collections.<KTypeProjection>emptyList(), false);
        KType list = factory.s(factory.a(List.class), Collections.singletonList(KTypeProjection.invariant(string)), true);
        assertTrue(list.isMarkedNullable());
        assertEquals(Collections.singletonList(KTypeProjection.invariant(string)), list.getArguments());

        p1_2 both = (p1_2) factory.k(factory.g(list));
        // 1 | 2 | 4 is 7: the test expects all three bits set together on this result.
        assertEquals(1 | 2 | 4, both.e());
        assertSame(list.getClassifier(), both.getClassifier());

        p1_2 flexible = (p1_2) factory.l(string, list);
        assertSame(list, flexible.g());
        // The list type is marked nullable, yet the result here is expected not to be.
        assertFalse(flexible.isMarkedNullable());
    }

    @Test
    public void typeParameterTakesItsBounds() {
        KTypeParameter t = factory.t(Holder.class, "T", KVariance.OUT, false);
        KType bound = factory.s(factory.a(CharSequence.class), Collections.<KTypeProjection>emptyList(), false);
        // The upper bounds are given in a second call, after t exists, and getUpperBounds then
        // returns exactly that list.
        factory.r(t, Arrays.asList(bound));
        assertEquals("T", t.getName());
        assertEquals(KVariance.OUT, t.getVariance());
        assertEquals(Arrays.asList(bound), t.getUpperBounds());
    }

    @Test
    public void lambdaIsNamedByItsFunctionType() {
        assertEquals("Function1<java.lang.String, java.lang.Integer>", factory.q(new Length()));
    }

    @Test
    public void propertyReferenceReadsAndWritesItsReceiver() {
        Holder holder = new Holder();
        NameReference name = new NameReference();
        // The very same object is expected back, so the reference passes through unchanged.
        assertSame(name, factory.i(name));
        // This read succeeds even though getGetter below throws, so invoke must reach the
        // overridden get directly.
        assertEquals("first", name.invoke(holder));
        name.set(holder, "second");
        assertEquals("second", holder.name);
        assertEquals("name", name.getName());
        try {
            // Its getter needs full reflection, which the build does not hold.
            name.getGetter();
            fail();
        } catch (KotlinReflectionNotSupportedError expected) {
        }
        EntryReference entry = new EntryReference();
        Map<String, String> map = new HashMap<>();
        assertSame(entry, factory.j(entry));
        entry.set(map, "k", "v");
        // The value written by set is read back by invoke with the same map and key, so both calls
        // go through the Map.
        assertEquals("v", entry.invoke(map, "k"));
        try {
            entry.getSetter();
            fail();
        } catch (KotlinReflectionNotSupportedError expected) {
        }
        try {
            // Unlike the two subclasses, this r0_2 overrides nothing, and its get() is expected to
            // throw the same error.
            new r0_2(factory.a(Holder.class), "name", "getName()Ljava/lang/String;").get();
            fail();
        } catch (KotlinReflectionNotSupportedError expected) {
        }
    }
}
