/*
 * Holds a Kotlin reflection type: a classifier, argument projections, an optional platform-type
 * upper bound and an int of flag bits. isMarkedNullable reads bit 1, and annotations are always
 * empty.
 */
package kotlin.jvm.internal;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.List;

import kotlin.reflect.KClassifier;
import kotlin.reflect.KType;
import kotlin.reflect.KTypeProjection;

/**
 * The type that i1_2 builds: a classifier with its arguments, the upper bound of a platform type
 * (g) and flags (e): 1 marked nullable, 2 mutable collection type, 4 nothing type.
 */
public class p1_2 implements KType {
    public final KClassifier classifier;
    public final List<KTypeProjection> arguments;
    public final KType platformTypeUpperBound;
    public final int flags;

    public p1_2(KClassifier classifier, List<KTypeProjection> arguments, KType platformTypeUpperBound, int flags) {
        this.classifier = classifier;
        this.arguments = arguments;
        this.platformTypeUpperBound = platformTypeUpperBound;
        this.flags = flags;
    }

    public p1_2(KClassifier classifier, List<KTypeProjection> arguments, boolean isMarkedNullable) {
        // The short form has no upper bound and sets only flag 1 when nullable: true gives flags
        // 1, and false gives 0.
        this(classifier, arguments, null, isMarkedNullable ? 1 : 0);
    }

    public KType g() {
        return platformTypeUpperBound;
    }

    public int e() {
        return flags;
    }

    @Override
    public KClassifier getClassifier() {
        return classifier;
    }

    @Override
    public List<KTypeProjection> getArguments() {
        return arguments;
    }

    @Override
    public boolean isMarkedNullable() {
        // Tests only the lowest bit, so flags 3 or 5 still read as nullable while flags 2 or 4 do
        // not.
        return (flags & 1) != 0;
    }

    @Override
    public List<Annotation> getAnnotations() {
        return Collections.emptyList();
    }
}
