package app.json.encoding;

import w6.EncodingException;
import w6.ObjectEncoder;

/**
 * Last-resort encoder for classes with no registered encoder. It always throws EncodingException, naming the
 * value's canonical class.
 */
public final class UnsupportedTypeEncoder implements ObjectEncoder {

    public static final UnsupportedTypeEncoder INSTANCE = new UnsupportedTypeEncoder();

    @Override
    public void encode(Object o, Object objectWriter) {
        throw new EncodingException(
                "Couldn't find encoder for type " + o.getClass().getCanonicalName());
    }
}
