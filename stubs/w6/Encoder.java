// Stand-in for firebase-encoders' Encoder (shrunk library interface, not served in this shape):
// the generic base of ObjectEncoder and ValueEncoder with the one call the code makes.
package w6;

import java.io.IOException;

public interface Encoder<V, C> {
    void encode(V value, C context) throws IOException;
}
