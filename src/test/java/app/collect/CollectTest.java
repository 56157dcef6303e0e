/*
 * Unit tests for app.collect: HashSet2 growth and removal, the power-of-two helpers,
 * SortingFunction sorting in place, and ObservableList behaving as a List.
 */
package app.collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/** The collections of app.collect. */
public class CollectTest {

    @Test
    public void hashSetHoldsAndDropsItems() {
        // Every item is a multiple of 16, so all share their four low bits, and starting at
        // capacity 4 makes the set grow several times before it holds 100 items.
        HashSet2<Integer> set = new HashSet2<>(4);
        for (int i = 0; i < 100; i++) {
            assertTrue(set.add(i * 16));
        }
        assertFalse(set.add(32));
        assertEquals(100, set.size());
        // toArray reports 256 entries for 100 items, so this assertion pins how far the set has
        // grown rather than how many items it holds.
        assertEquals(256, set.toArray().length);
        for (int i = 0; i < 100; i += 2) {
            // Removes every other item: 0, 32, 64 and so on. This leaves 16, 48, 80 and the rest.
            assertTrue(set.remove(i * 16));
        }
        assertFalse(set.remove(0));
        assertEquals(50, set.size());
        // Every odd item is still found after the others were shifted out of their runs.
        for (int i = 1; i < 100; i += 2) {
            assertFalse(set.add(i * 16));
        }
        assertEquals(50, set.size());
    }

    @Test
    public void powersOfTwo() {
        // 100 rounds up to 128, and an exact power such as 16 stays unchanged.
        assertEquals(128, PowerOfTwoUtil.roundUpToPowerOfTwo(100));
        assertEquals(16, PowerOfTwoUtil.roundUpToPowerOfTwo(16));
        assertTrue(PowerOfTwoUtil.isPowerOfTwo(64));
        assertFalse(PowerOfTwoUtil.isPowerOfTwo(96));
    }

    @Test
    public void sortingFunctionSortsTheGivenList() throws Throwable {
        List<String> list = new ArrayList<>(Arrays.asList("pear", "fig", "apple"));
        List<String> sorted = new SortingFunction<String>(Comparator.comparingInt(String::length)).apply(list);
        // assertSame shows the function sorts the given list in place and returns it. The lengths
        // 3, 4 and 5 have no ties, so the order is fixed.
        assertSame(list, sorted);
        assertEquals(Arrays.asList("fig", "pear", "apple"), sorted);
    }

    @Test
    public void observableListCountsItsChanges() {
        ObservableList<String> list = new ObservableList<>();
        assertTrue(list.isEmpty());
        list.add("a");
        list.addAll(Arrays.asList("b", "c"));
        list.add(0, "z");
        assertEquals(4, list.size());
        assertEquals(Arrays.asList("z", "a", "b", "c"), list);
        // remove("a") removes by object and remove(0) removes by index. From z, a, b, c this first
        // leaves z, b, c and then b, c.
        list.remove("a");
        list.remove(0);
        assertEquals(2, list.size());
        list.clear();
        assertTrue(list.isEmpty());
    }
}
