/*
 * Value encoder writing a String as a bare JSON string; JsonValueWriter handles null values before
 * any encoder lookup.
 */
package app.json.encoding;

import java.io.IOException;

import w6.ValueEncoder;
import w6.ValueEncoderContext;

public final class StringEncoder implements ValueEncoder<String> {

    public static final StringEncoder INSTANCE = new StringEncoder();

    @Override
    public void encode(String s, ValueEncoderContext valueWriter) throws IOException {
        valueWriter.add(s);
    }
}
