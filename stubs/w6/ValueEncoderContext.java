// Stand-in for firebase-encoders' ValueEncoderContext (shrunk name): the bare-value calls.
package w6;

import java.io.IOException;

public interface f_2 {
    f_2 e(String value) throws IOException;

    f_2 f(boolean value) throws IOException;
}
