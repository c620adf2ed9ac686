/*
 * Inclusive int range with step 1, adding emptiness, equality, hashing and a first..last string on
 * top of IntProgression.
 */
package ranges;

/**
 * A range of values of type `Int`.
 */
public final class IntRange extends IntProgression{



    public boolean isEmpty() { return first > last; }
    public boolean equals(Object other){
         if (other instanceof IntRange) {
             // Any two empty ranges are equal whatever their bounds, which matches hashCode's
             // shared -1 for empty ranges.
             if (!isEmpty() || !((IntRange)other).isEmpty()) {
                 return first == ((IntRange)other).first &&
                         last == ((IntRange)other).last;
             }
             return true;
         }
         return false;
    }

    public int hashCode(){
        if (isEmpty()) return -1;
        return first * 31 + last;
    }

    public String toString(){
        return first + ".." + last;
    }

    public IntRange(int start, int endInclusive){
        super(start, endInclusive, 1);
    }


}
