package ranges;

import kotlin.collections.IntIterator;

import java.util.NoSuchElementException;

/**
 * An iterator over a progression of values of type `Int`.
 */
public final class IntProgressionIterator extends IntIterator {

    /**
     * An empty progression starts with next at finalElement and hasNext false, so the first
     * nextInt throws.
     */
    public IntProgressionIterator(int first, int last, int step) {
        this.step = step;
        this.finalElement = last;
        if (step > 0) {
            this.hasNext = first <= last;
        } else {
            this.hasNext = first >= last;
        }
        this.next = hasNext ? first : finalElement;
    }

    /** the number by which the value is incremented on each step. */
    public final int step;

    public final int finalElement;
    public boolean hasNext;
    public int next;

    public boolean hasNext(){
        return hasNext;
    }

    /**
     * Returns the next element in the iteration.
     */
    public int nextInt() {
        int value = next;
        // Stopping on equality relies on last being exactly reachable from first in whole steps.
        // Because of this, next never steps past last and cannot overflow.
        if (value == finalElement) {
            if (!hasNext) throw new java.util.NoSuchElementException();
            hasNext = false;
        }
        else {
            next += step;
        }
        return value;
    }
}
