// Stand-in for firebase-encoders' ObjectEncoderContext: the named-field calls.
package w6;

import java.io.IOException;

public interface ObjectEncoderContext {
    /**
     * Takes the value before the field name, the reverse of firebase-encoders' add, which takes
     * the name first.
     */
    ObjectEncoderContext add(Object value, String name) throws IOException;

    ObjectEncoderContext add(String name, boolean value) throws IOException;

    ObjectEncoderContext add(String name, long value) throws IOException;
}
