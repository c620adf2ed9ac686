/*
 * Tests IntRange and IntProgression from the ranges package. It covers iteration with positive and
 * negative steps, equality, hashCode and toString, empty ranges, and the steps the constructor
 * must reject. The list helper drains any Iterable with a for-each loop, so each expected list is
 * exactly the sequence the iterator produced.
 */
package ranges;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import org.junit.Test;

public class IntProgressionTest {
    private static List<Integer> list(Iterable<Integer> progression) {
        List<Integer> values = new ArrayList<>();
        for (int value : progression) values.add(value);
        return values;
    }

    @Test
    public void iteratesRangesAndSteppedProgressions() {
        assertEquals(Arrays.asList(1, 2, 3), list(new IntRange(1, 3)));
        // The end need not be reached: after 9 the next value, 12, passes 10, so iteration stops
        // at 9.
        assertEquals(Arrays.asList(0, 3, 6, 9), list(new IntProgression(0, 10, 3)));
        assertEquals(Arrays.asList(10, 7, 4, 1), list(new IntProgression(10, 0, -3)));
        // Iteration must end at MAX_VALUE; a loop that kept stepping past it would wrap to
        // MIN_VALUE and never stop.
        assertEquals(Arrays.asList(Integer.MAX_VALUE - 1, Integer.MAX_VALUE),
                list(new IntRange(Integer.MAX_VALUE - 1, Integer.MAX_VALUE)));
    }

    @Test
    public void comparesRangesAndEmptyRanges() {
        assertEquals(new IntRange(1, 3), new IntRange(1, 3));
        assertNotEquals(new IntRange(1, 3), new IntRange(1, 4));
        // 34 matches 31 * first + last, that is 31 * 1 + 3.
        assertEquals(34, new IntRange(1, 3).hashCode());
        assertEquals("1..3", new IntRange(1, 3).toString());

        IntRange empty = new IntRange(5, 1);
        assertTrue(empty.isEmpty());
        // Any two empty ranges are equal whatever their bounds, and every one hashes to -1.
        assertEquals(new IntRange(1, 0), empty);
        assertEquals(-1, empty.hashCode());
        Iterator<Integer> iterator = empty.iterator();
        assertFalse(iterator.hasNext());
        // An exhausted iterator must throw NoSuchElementException rather than return a value.
        assertThrows(NoSuchElementException.class, iterator::next);
    }

    @Test
    public void rejectsZeroAndMinValueSteps() {
        assertThrows(IllegalArgumentException.class, () -> new IntProgression(0, 1, 0));
        // Negating MIN_VALUE in int arithmetic gives MIN_VALUE again, and the test expects this
        // step refused just like zero.
        assertThrows(IllegalArgumentException.class, () -> new IntProgression(0, 1, Integer.MIN_VALUE));
    }
}
