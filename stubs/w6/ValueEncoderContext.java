// Stand-in for firebase-encoders' ValueEncoderContext: the bare-value calls.
package w6;

import java.io.IOException;

public interface ValueEncoderContext {
    ValueEncoderContext add(String value) throws IOException;

    ValueEncoderContext add(boolean value) throws IOException;
}
