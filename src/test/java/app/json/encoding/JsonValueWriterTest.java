/*
 * Checks JsonValueWriter directly. It feeds the writer the encoder tables, fallback and null
 * setting held in a JsonDataEncoderBuilder and reads the JSON text back from a StringWriter. One
 * test covers how each kind of value is written and how ignoreNullValues drops null entries; the
 * other covers the EncodingException messages for an unregistered type and a non-String map key.
 */
package app.json.encoding;

import static org.junit.Assert.*;

import java.io.IOException;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import w6.EncodingException;
import w6.ObjectEncoder;

@RunWith(RobolectricTestRunner.class)
public class JsonValueWriterTest {
    static final class Point {
        final long x = 5;
    }

    private static String encode(JsonDataEncoderBuilder builder, Object value) throws IOException {
        StringWriter out = new StringWriter();
        // writeObject returns the writer itself, and its inner writer is flushed so that all
        // output reaches the StringWriter before it is read.
        new JsonValueWriter(out, builder.objectEncoders, builder.valueEncoders, builder.fallbackEncoder,
                builder.ignoreNullValues).writeObject(value).writer.flush();
        return out.toString();
    }

    @Test
    public void encodesAnObjectGraph() throws IOException {
        JsonDataEncoderBuilder builder = new JsonDataEncoderBuilder();
        // The third add gives a field named label whose written value is null.
        ObjectEncoder<Point> pointEncoder = (point, context) -> context.add("x", point.x).add("visible", true).add(null, "label");
        builder.registerObjectEncoder(Point.class, pointEncoder);
        // LinkedHashMap keeps insertion order, so the expected string lists the keys in the same
        // order.
        Map<String, Object> graph = new LinkedHashMap<>();
        graph.put("s", "str");
        graph.put("b", true);
        // Dates are written as UTC ISO-8601 text with milliseconds; epoch 0 gives
        // 1970-01-01T00:00:00.000Z.
        graph.put("d", new Date(0));
        graph.put("i", new int[]{1, 2});
        // Byte arrays become a Base64 string rather than a number array.
        graph.put("bytes", new byte[]{1, 2, 3});
        graph.put("list", Arrays.asList(1, "a", null));
        // Enums are written by their name.
        graph.put("e", TimeUnit.SECONDS);
        graph.put("p", new Point());
        assertEquals("{\"s\":\"str\",\"b\":true,\"d\":\"1970-01-01T00:00:00.000Z\",\"i\":[1,2],\"bytes\":\"AQID\","
                + "\"list\":[1,\"a\",null],\"e\":\"SECONDS\",\"p\":{\"x\":5,\"visible\":true,\"label\":null}}",
                encode(builder, graph));

        // The flag is read on each encode call, so the same builder now drops the null entry.
        builder.ignoreNullValues = true;
        Map<String, Object> withNull = new LinkedHashMap<>();
        withNull.put("a", null);
        withNull.put("b", 1);
        assertEquals("{\"b\":1}", encode(builder, withNull));
    }

    @Test
    public void unsupportedTypesAndNonStringKeysRaiseEncodingException() {
        JsonDataEncoderBuilder builder = new JsonDataEncoderBuilder();
        // Point has no encoder in this new builder, so encoding fails with the type's name in the
        // message.
        EncodingException unsupported = assertThrows(EncodingException.class,
                () -> encode(builder, Collections.singletonMap("o", new Point())));
        assertEquals("Couldn't find encoder for type app.json.encoding.JsonValueWriterTest.Point",
                unsupported.getMessage());
        // An Integer key is rejected, and the message shows the key value 7.
        EncodingException badKey = assertThrows(EncodingException.class, () -> encode(builder, Collections.singletonMap(7, "x")));
        assertTrue(badKey.getMessage().startsWith("Only String keys are currently supported in maps, got 7"));
    }
}
