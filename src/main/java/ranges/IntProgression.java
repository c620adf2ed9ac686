/*
 * Immutable arithmetic progression of ints from first toward last by step, iterated by
 * IntProgressionIterator. The constructor rejects a zero step and Integer.MIN_VALUE, then snaps
 * the requested end to the last value the step actually reaches.
 */
package ranges;

import java.util.Iterator;

/**
 * A progression of values of type `Int`.
 */
public class IntProgression implements Iterable<Integer> {
public IntProgression(int start, int end, int increment) {
        if (increment == 0) throw new IllegalArgumentException("Step must be non-zero.");
        // Integer.MIN_VALUE is excluded because negating it in getProgressionLastElement overflows
        // back to itself.
        if (increment == Integer.MIN_VALUE) throw new IllegalArgumentException("Step must be greater than Int.MIN_VALUE to avoid overflow on negation.");
        this.first = start;
                if (increment > 0) {
            this.last = getProgressionLastElement(start, end, increment);
                    }
        else {
            this.last = getProgressionLastElement(start, end, increment);
                    }
        this.step = increment;
        }

    /** The first element in the progression. */
    public final int  first;

    /** The last element in the progression. */
    public final int  last;

    /** The step of the progression. */

    public final int step;

    /**
     * Moves end onto the last value that is actually reached when stepping from start.
     */
    private static int getProgressionLastElement(int start, int end, int step) {
        // For a positive step, end is shifted down by the difference of the non-negative
        // remainders. Example: start 1, end 10, step 4 gives endMod 2, startMod 1, diff 1 and last
        // 9, matching 1, 5, 9.
        if (step > 0) {
            if (start >= end) return end;
            int endMod = end % step;
            endMod = endMod < 0 ? endMod + step : endMod;
            int startMod = start % step;
            startMod = startMod < 0 ? startMod + step : startMod;
            int diff = (endMod - startMod) % step;
            return end - (diff < 0 ? diff + step : diff);
        }
        if (step >= 0) throw new IllegalArgumentException("Step is zero.");
        if (start <= end) return end;
        // A negative step mirrors this upward. Example: start 10, end 1, step -3 gives startMod 1,
        // endMod 1, diff 0 and last 1, matching 10, 7, 4, 1.
        int negStep = -step;
        int startMod = start % negStep;
        startMod = startMod < 0 ? startMod + negStep : startMod;
        int endMod = end % negStep;
        endMod = endMod < 0 ? endMod + negStep : endMod;
        int diff = (startMod - endMod) % negStep;
        return end + (diff < 0 ? diff + negStep : diff);
    }

    public final Iterator<Integer> iterator() {
        return new IntProgressionIterator(first, last, step);
    }

}
