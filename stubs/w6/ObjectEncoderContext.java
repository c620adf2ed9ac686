// Stand-in for firebase-encoders' ObjectEncoderContext (shrunk name): the named-field calls.
package w6;

import java.io.IOException;

public interface d_2 {
    d_2 b(Object value, String name) throws IOException;

    d_2 c(String name, boolean value) throws IOException;

    d_2 d(String name, long value) throws IOException;
}
