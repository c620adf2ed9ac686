// Stand-in for play-services-basement's internal Objects helper (shrunk package): null-safe equality.
package u3;

public final class Objects {
    public static boolean equal(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }
}
