/*
 * Wraps an ArrayList as a List and keeps the element count in the AtomicInteger this class
 * extends. Each call that can change the length (add, addAll, remove, removeAll, retainAll, clear)
 * first changes the inner list and then lazy-sets the counter to the new size. size and isEmpty
 * read the counter, not the list. Reads, iteration and set go straight to the inner list. Changes
 * made through iterators or subList views do not update the counter, and no locking is done.
 */
package app.collect;

import io.reactivex.rxjava3.annotations.NonNull;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;
import java.util.concurrent.atomic.AtomicInteger;

public final class ObservableList<T> extends AtomicInteger implements List<T>, RandomAccess {

    public static final long serialVersionUID = 3972397474470203923L;

    /**
     * The field is public, so changes made directly on it also skip the counter update.
     */
    public final ArrayList<T> items;

    public ObservableList() {
        this.items = new ArrayList<T>();
    }

    public ObservableList(int initialCapacity) {
        this.items = new ArrayList<T>(initialCapacity);
    }

    @Override
    public boolean add(T object) {
        boolean result = items.add(object);
        // lazySet is an ordered write that other threads may see late, so size() on another thread
        // can briefly return the old count.
        lazySet(items.size());

        return result;
    }

    @Override
    public void add(int index, T object) {

        items.add(index, object);
        lazySet(items.size());

    }

    @Override
    public boolean addAll(@NonNull Collection<? extends T> collection) {
        boolean result = items.addAll(collection);
        lazySet(items.size());

        return result;
    }

    @Override
    public boolean addAll(int index, @NonNull Collection<? extends T> collection) {
        boolean result = items.addAll(index, collection);
        lazySet(items.size());

        return result;
    }

    @Override
    public void clear() {
        items.clear();
        // Zero is written directly because clear always leaves the list empty.
        lazySet(0);
    }

    @Override
    public boolean contains(Object object) {
        return items.contains(object);
    }

    @Override
    public boolean containsAll(@NonNull Collection<?> collection) {
        return items.containsAll(collection);
    }

    @Override
    public boolean equals(Object object) {
        if (object instanceof ObservableList) {
            // Two wrappers compare by their inner lists, and any other object is compared against
            // the inner list, so equality follows List element order.
            return items.equals(((ObservableList) object).items);
        }

        return items.equals(object);
    }

    @Override
    public T get(int index) {
        return items.get(index);
    }

    @Override
    public int hashCode() {
        // The hash comes from the inner list, which matches how equals compares.
        return items.hashCode();
    }

    @Override
    public int indexOf(Object object) {
        return items.indexOf(object);
    }

    @Override
    public boolean isEmpty() {
        // Reads the counter, so the result agrees with size() rather than being a separate check
        // of the list.
        return get() == 0;
    }

    @Override
    public Iterator<T> iterator() {
        return items.iterator();
    }

    @Override
    public int lastIndexOf(Object object) {
        return items.lastIndexOf(object);
    }

    @Override
    public ListIterator<T> listIterator() {
        return items.listIterator();
    }

    @Override
    public ListIterator<T> listIterator(int location) {
        return items.listIterator(location);
    }

    @Override
    public T remove(int index) {
        T result = items.remove(index);
        lazySet(items.size());
        return result;
    }

    @Override
    public boolean remove(Object object) {
        boolean result = items.remove(object);
        lazySet(items.size());
        return result;
    }

    @Override
    public boolean removeAll(@NonNull Collection<?> collection) {

        boolean result = items.removeAll(collection);
        lazySet(items.size());

        return result;
    }

    @Override
    public boolean retainAll(@NonNull Collection<?> collection) {
        boolean result = items.retainAll(collection);
        lazySet(items.size());

        return result;
    }

    @Override
    public T set(int index, T object) {

        // Replacing an element keeps the length the same, so the counter is not touched.
        return items.set(index, object);
    }

    @Override
    public int size() {
        return get();
    }

    @Override
    public List<T> subList(int start, int end) {

        // The returned view writes through to items, but it does not update the counter.
        return items.subList(start, end);
    }

    @Override
    public Object[] toArray() {

        return items.toArray();
    }

    @Override
    public <E> E[] toArray(@NonNull E[] array) {

        return items.toArray(array);
    }

    @Override
    public String toString() {
        return items.toString();
    }

}
