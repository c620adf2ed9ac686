package app.json.encoding;

import java.io.IOException;

import w6.e_2;
import w6.f_2;

public final class BooleanEncoder implements e_2<Boolean> {

    public static final BooleanEncoder INSTANCE = new BooleanEncoder();

    /**
     * Unboxing a null Boolean would throw, but writeObject handles null before any value encoder
     * runs.
     */
    @Override
    public void a(Boolean b, f_2 valueWriter) throws IOException {
        valueWriter.f(b.booleanValue());
    }
}
