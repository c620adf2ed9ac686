package app.json.encoding;

import java.io.IOException;

import w6.e_2;
import w6.f_2;

public final class StringEncoder implements e_2<String> {

    public static final StringEncoder INSTANCE = new StringEncoder();

    /**
     * Writes the string as a bare JSON value, never as a named field.
     */
    @Override
    public void a(String s, f_2 valueWriter) throws IOException {
        valueWriter.e(s);
    }
}
