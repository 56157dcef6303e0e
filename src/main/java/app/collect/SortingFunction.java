/*
 * Sorts the given list in place with the stored comparator and returns that same list, so it can
 * serve as a mapping step in an RxJava chain.
 */
package app.collect;

import io.reactivex.rxjava3.functions.Function;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class SortingFunction<T> implements Function<List<T>, List<T>> {

    public final Comparator<? super T> comparator;

    public SortingFunction(Comparator<? super T> comparator) {
        this.comparator = comparator;
    }

    @Override
    public List<T> apply(List<T> list) {
        Collections.sort(list, comparator);
        return list;
    }
}
