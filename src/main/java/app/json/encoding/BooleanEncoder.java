/*
 * Value encoder writing a Boolean as a bare JSON true or false; JsonValueWriter handles null
 * before reaching it.
 */
package app.json.encoding;

import java.io.IOException;

import w6.ValueEncoder;
import w6.ValueEncoderContext;

public final class BooleanEncoder implements ValueEncoder<Boolean> {

    public static final BooleanEncoder INSTANCE = new BooleanEncoder();

    @Override
    public void encode(Boolean b, ValueEncoderContext valueWriter) throws IOException {
        valueWriter.add(b.booleanValue());
    }
}
