/*
 * Factory methods that turn Java classes, function and property references, and type parts into
 * Kotlin reflection objects. The KClass factories wrap the class in a ClassReference, and f builds
 * a PackageReference. The function and property methods return their argument unchanged, typed as
 * the matching Kotlin interface. The type helpers g, k and l copy a p1_2 while changing a flag
 * value or the upper bound, and p and q render a lambda's type as text.
 */
package kotlin.jvm.internal;

import java.util.List;

import kotlin.SinceKotlin;
import kotlin.reflect.KClass;
import kotlin.reflect.KClassifier;
import kotlin.reflect.KDeclarationContainer;
import kotlin.reflect.KFunction;
import kotlin.reflect.KMutableProperty0;
import kotlin.reflect.KMutableProperty1;
import kotlin.reflect.KMutableProperty2;
import kotlin.reflect.KProperty0;
import kotlin.reflect.KProperty1;
import kotlin.reflect.KProperty2;
import kotlin.reflect.KType;
import kotlin.reflect.KTypeProjection;
import kotlin.reflect.KTypeParameter;
import kotlin.reflect.KVariance;

@SuppressWarnings("WeakerAccess")
public class i1_2 {
    /**
     * The prefix that p strips from a lambda's interface name.
     */
    public static final String a = "kotlin.jvm.functions.";

    /**
     * Each of these four factories builds a new ClassReference on every call.
     */
    public KClass a(Class jClass) {
        return new ClassReference(jClass);
    }

    /**
     * internalName is not used, so the result is the same as a(jClass).
     */
    public KClass b(Class jClass, String internalName) {
        return new ClassReference(jClass);
    }

    public KClass d(Class jClass) {
        return new ClassReference(jClass);
    }

    /**
     * internalName is ignored here as well.
     */
    public KClass e(Class jClass, String internalName) {
        return new ClassReference(jClass);
    }

    public KDeclarationContainer f(Class jClass, String internalName) {
        return new PackageReference(jClass, internalName);
    }

    /**
     * Returns a copy that keeps the classifier, the arguments and t.g(), with 2 ORed into t.e().
     * For example, an e() of 1 becomes 3. The input must be a p1_2, or the cast throws
     * ClassCastException.
     */
    @SinceKotlin(version = "1.6")
    public KType g(KType type) {
        p1_2 t = (p1_2) type;
        return new p1_2(type.getClassifier(), type.getArguments(), t.g(), t.e() | 2);
    }

    /**
     * Works like g but ORs in 4, so an e() of 1 becomes 5. Applying it twice changes nothing
     * further.
     */
    @SinceKotlin(version = "1.6")
    public KType k(KType type) {
        p1_2 t = (p1_2) type;
        return new p1_2(type.getClassifier(), type.getArguments(), t.g(), t.e() | 4);
    }

    /**
     * Takes the classifier, arguments and e() value from lowerBound and passes upperBound as the
     * third argument. Only lowerBound must be a p1_2.
     */
    @SinceKotlin(version = "1.6")
    public KType l(KType lowerBound, KType upperBound) {
        return new p1_2(lowerBound.getClassifier(), lowerBound.getArguments(), upperBound, ((p1_2) lowerBound).e());
    }

    /**
     * This method and the property methods below return their argument as an interface it already
     * implements; no wrapping takes place.
     */
    public KFunction c(FunctionReference f) {
        return f;
    }

    public KProperty0 m(PropertyReference0 p) {
        return p;
    }

    public KMutableProperty0 h(MutablePropertyReference0 p) {
        return p;
    }

    public KProperty1 n(PropertyReference1 p) {
        return p;
    }

    public KMutableProperty1 i(s0_2 p) {
        return p;
    }

    public KProperty2 o(PropertyReference2 p) {
        return p;
    }

    public KMutableProperty2 j(u0_2 p) {
        return p;
    }

    /**
     * Casts the lambda and delegates to p.
     */
    @SinceKotlin(version = "1.1")
    public String q(Lambda lambda) {
        return p((FunctionBase) lambda);
    }

    @SinceKotlin(version = "1.3")
    public String p(FunctionBase lambda) {
        // Uses the first generic interface of the lambda's class, so a class that declares none
        // causes ArrayIndexOutOfBoundsException. For example,
        // "kotlin.jvm.functions.Function1<java.lang.String, kotlin.Unit>" becomes
        // "Function1<java.lang.String, kotlin.Unit>", and names without the prefix are returned as
        // they are.
        String result = lambda.getClass().getGenericInterfaces()[0].toString();
        if (result.startsWith(a)) {
            return result.substring(a.length());
        } else {
            return result;
        }
    }

    /**
     * Accepts only TypeParameterReference instances, such as those built by t. The bounds are set
     * after the reference has been constructed.
     */
    @SinceKotlin(version = "1.4")
    public void r(KTypeParameter typeParameter, List<KType> bounds) {
        ((TypeParameterReference) typeParameter).setUpperBounds(bounds);
    }

    @SinceKotlin(version = "1.4")
    public KType s(KClassifier classifier, List<KTypeProjection> arguments, boolean isMarkedNullable) {
        // Builds a new type from scratch using the three-argument p1_2 constructor.
        return new p1_2(classifier, arguments, isMarkedNullable);
    }

    @SinceKotlin(version = "1.4")
    public KTypeParameter t(Object container, String name, KVariance variance, boolean isReified) {
        return new TypeParameterReference(container, name, variance, isReified);
    }
}
