package app.json.encoding;

import w6.b_2;
import w6.c_2;

/**
 * Last-resort encoder for classes with no registered encoder. It always throws b_2, naming the
 * value's canonical class.
 */
public final class UnsupportedTypeEncoder implements c_2 {

    public static final UnsupportedTypeEncoder INSTANCE = new UnsupportedTypeEncoder();

    @Override
    public void a(Object o, Object objectWriter) {
        throw new b_2(
                "Couldn't find encoder for type " + o.getClass().getCanonicalName());
    }
}
