package app.collect;

/**
 * A simple hash set with open addressing and linear probing.
 * <p>
 * The class is not thread-safe and does not allow {@code null} elements.
 *
 * @param <T> the element type
 */
public final class HashSet2<T> {

    /**
     * The multiplier to scatter the keys.
     */
    public static final int HASH_MULTIPLIER = 0x9E3779B9;

    /**
     * Scatters the hashCode of a key by multiplying it and folding the high bits into the low bits.
     *
     * @param hashCode the key's hashCode
     * @return the scattered hashCode
     */
    public static int hash(int hashCode) {
        // Int multiplication wraps modulo 2^32, and the XOR mixes the upper half into the low
        // bits, which are the only bits the index mask keeps.
        int h = hashCode * HASH_MULTIPLIER;
        return h ^ (h >>> 16);
    }

    /**
     * the table of key elements for the open addressing
     */
    public T[] table;

    /**
     * The mask to wrap indexes around the table.
     */
    public int mask;

    /**
     * The load factor.
     */
    public final float loadFactor;

    /**
     * The threshold for resizing.
     */
    public int threshold;

    /**
     * The number of elements in this set.
     */
    public int count;

    /**
     * Constructs the set with 16 expecting elements and 0.75 load factor.
     */
    public HashSet2() {
        this(16, 0.75f);
    }

    /**
     * Constructs the set with the expecting elements and 0.75 load factor.
     *
     * @param expecting the expecting capacity of the set
     */
    public HashSet2(int expecting) {
        this(expecting, 0.75f);
    }

    /**
     * Constructs the set with the expecting capacity and given load factor.
     *
     * @param expecting  the expecting capacity of the set
     * @param loadFactor the load factor between 0 and 1 to trigger resizing
     */
    public HashSet2(int expecting, float loadFactor) {
        this.loadFactor = loadFactor;
        // Capacity must be a power of two so that capacity - 1 works as a modulo mask. For
        // example, expecting 100 gives capacity 128, mask 127 and, at 0.75, threshold 96.
        int capacity = PowerOfTwoUtil.roundUpToPowerOfTwo(expecting);
        mask = capacity - 1;
        threshold = (int) (capacity * loadFactor);

        table = (T[])new Object[capacity];
    }

    /**
     * Adds the element to the set if not already present and returns true if not present.
     *
     * @param value the element to add
     * @return true if not present, false otherwise
     */
    public boolean add(T value) {
        final T[] tab = table;
        final int m = mask;

        // A null value throws NullPointerException here.
        int idx = hash(value.hashCode()) & m;
        T o1 = tab[idx];
        if (o1 != null) {
            if (o1.equals(value)) {
                return false;
            }
        } else {
            tab[idx] = value;
            // Resizing as soon as count reaches threshold keeps at least one null slot while
            // loadFactor is below 1. Every probe loop relies on that null slot to stop.
            if (++count >= threshold) {
                resize();
            }
            return true;
        }

        for (; ; ) {
            idx = (idx + 1) & m;
            T o2 = tab[idx];
            if (o2 == null) {
                tab[idx] = value;
                if (++count >= threshold) {
                    resize();
                }
                return true;
            }
            if (o2.equals(value)) {
                return false;
            }
        }
    }

    /**
     * Returns the internal table of keys as an object array.
     *
     * @return the array containing the keys, with {@code null} in empty slots
     */
    public Object[] toArray() {
        // Returns the live table, not a copy. Writes to it change the set, and after a resize the
        // array no longer belongs to the set.
        return table;
    }

    /**
     * Resizes the map.
     */
    public void resize() {
        T[] oldTab = table;

        int capacity = oldTab.length << 1; // * 2
        int m = capacity - 1;

        @SuppressWarnings("unchecked")
        T[] newTab = (T[])new Object[capacity];

        int pos = oldTab.length;
        // The loop runs exactly count times, so count must equal the number of non-null slots.
        // Otherwise the backward scan runs past index 0.
        for (int i = count; i-- != 0; ) {
            T a;
            do {
                a = oldTab[--pos];
            } while (a == null);
            int idx = hash(a.hashCode()) & m;
            // The new table holds no duplicates, so the first null slot ends the probe and no
            // equals check is needed.
            if (newTab[idx] != null) {
                do {
                    idx = (idx + 1) & m;
                } while (newTab[idx] != null);
            }
            newTab[idx] = oldTab[pos];
        }
        mask = m;
        // Doubling 16 to 32 at 0.75 moves the threshold from 12 to 24.
        threshold = (int)(capacity * loadFactor);
        table = newTab;
    }

    /**
     * Removes the given value from this set
     * and returns true if actually removed.
     *
     * @param value the element to remove
     * @return true if actually removed, false otherwise
     */
    public boolean remove(T value) {
        final T[] tab = table;
        final int m = mask;
        int idx = hash(value.hashCode()) & m;
        T o1 = tab[idx];
        // The add method never skips a null slot, so a null home slot proves the value is absent.
        if (o1 == null) {
            return false;
        }
        if (o1.equals(value)) {
            return shiftDelete(idx, tab, m);
        }

        for (; ; ) {
            idx = (idx + 1) & m;
            T o2 = tab[idx];
            if (o2 == null) {
                return false;
            }
            if (o2.equals(value)) {
                return shiftDelete(idx, tab, m);
            }
        }
    }

    /**
     * Deletes the entry at the given index and shifts the following entries
     * of the same probe run back into the gap.
     *
     * @param pos index to delete
     * @param tab table to delete
     * @param m   mask
     * @return true
     */
    public boolean shiftDelete(int pos, T[] tab, int m) {
        // This is backward-shift deletion: later entries of the run move into the gap, so lookups
        // that stop at the first null still find them.
        count--;

        for (; ; ) {
            int last = pos;
            pos = ((pos) + 1) & m;
            for (; ; ) {
                T o1 = tab[pos];
                if (o1 == null) {
                    tab[last] = null;
                    return true;
                }

                int slot = hash(o1.hashCode()) & m;

                // An entry may fill the gap only if its home slot is not cyclically within (last,
                // pos]; the second branch handles a range that wraps. With mask 7, last 2 and pos
                // 4, home 3 stays and home 1 moves. With last 6 and pos 1, home 5 moves and home 7
                // stays.
                if (last <= pos
                        ? (last >= slot || slot > pos)
                        : (last >= slot && slot > pos)) {
                    // The moved entry's old slot becomes the new gap for the next round.
                    tab[last] = o1;
                    break;
                }
                pos = (pos + 1) & m;

            }
        }

    }

    /**
     * Returns the current size of the set.
     *
     * @return the current size
     */
    public int size() {
        return count;
    }
}
