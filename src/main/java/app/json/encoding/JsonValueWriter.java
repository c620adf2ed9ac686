/*
 * Writes Java values as JSON through android.util.JsonWriter and serves as the context handed to
 * both object and value encoders. writeObject picks a form by testing the value in a fixed order,
 * recursing into array, collection and map elements. Named fields go through writeNamedField,
 * which applies the null policy. Encoders receive this same writer, so what they add lands inside
 * the object or position opened for them.
 */
package app.json.encoding;

import android.util.Base64;
import android.util.JsonWriter;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import w6.EncodingException;
import w6.ObjectEncoder;
import w6.ObjectEncoderContext;
import w6.ValueEncoder;
import w6.ValueEncoderContext;

public final class JsonValueWriter implements ObjectEncoderContext, ValueEncoderContext {

    public final JsonWriter writer;
    public final Map<Class<?>, ObjectEncoder<?>> objectEncoders;
    public final Map<Class<?>, ValueEncoder<?>> valueEncoders;
    public final ObjectEncoder<Object> fallbackEncoder;
    public final boolean ignoreNullValues;
    /**
     * Starts true and is checked before many writes; checkActive throws once it is false.
     */
    public boolean active = true;

    public JsonValueWriter(
            Writer writer,
            HashMap objectEncoders,
            HashMap valueEncoders,
            UnsupportedTypeEncoder fallbackEncoder,
            boolean ignoreNullValues) {
        this.writer = new JsonWriter(writer);
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNullValues = ignoreNullValues;
    }

    @Override
    public final JsonValueWriter add(Object value, String fieldName)
            throws IOException {
        // Delegates so that object-valued fields follow the same null policy as map entries.
        return writeNamedField(value, fieldName);
    }

    @Override
    public final JsonValueWriter add(String fieldName, boolean value)
            throws IOException {
        checkActive();
        writer.name(fieldName);
        checkActive();
        writer.value(value);
        return this;
    }

    @Override
    public final JsonValueWriter add(String fieldName, long value)
            throws IOException {
        checkActive();
        writer.name(fieldName);
        checkActive();
        writer.value(value);
        return this;
    }

    @Override
    public final JsonValueWriter add(String value)
            throws IOException {
        // Bare value with no name; value encoders such as StringEncoder use this form.
        checkActive();
        writer.value(value);
        return this;
    }

    @Override
    public final JsonValueWriter add(boolean value)
            throws IOException {
        checkActive();
        writer.value(value);
        return this;
    }

    public final JsonValueWriter add(int value, String fieldName)
            throws IOException {
        checkActive();
        writer.name(fieldName);
        checkActive();
        writer.value(value);
        return this;
    }

    public final JsonValueWriter writeObject(Object value) throws IOException {
        if (value == null) {
            writer.nullValue();
            return this;
        }

        // Checked before the encoder maps, so numbers never reach them; JsonWriter rejects NaN and
        // infinities unless lenient.
        if (value instanceof Number) {
            writer.value((Number) value);
            return this;
        }

        if (value.getClass().isArray()) {
            if (value instanceof byte[]) {
                checkActive();
                // A byte array becomes one Base64 string without line breaks, e.g. {1, 2, 3} gives
                // "AQID", not a JSON array.
                writer.value(Base64.encodeToString((byte[]) value, Base64.NO_WRAP));
                return this;
            }

            // Other arrays become JSON arrays, e.g. int[]{1, 2} becomes [1,2].
            writer.beginArray();
            if (value instanceof int[]) {
                for (int i : (int[]) value) {
                    writer.value(i);
                }
            } else if (value instanceof long[]) {
                for (long l : (long[]) value) {
                    checkActive();
                    writer.value(l);
                }
            } else if (value instanceof double[]) {
                for (double d : (double[]) value) {
                    writer.value(d);
                }
            } else if (value instanceof boolean[]) {
                for (boolean flag : (boolean[]) value) {
                    writer.value(flag);
                }
            } else if (value instanceof Number[]) {
                for (Number num : (Number[]) value) {
                    writeObject(num);
                }
            } else {
                for (Object inner : (Object[]) value) {
                    writeObject(inner);
                }
            }

            writer.endArray();
            return this;
        }

        // Collections, lists and sets alike, become JSON arrays in iteration order.
        if (value instanceof Collection) {
            writer.beginArray();
            for (Object el : (Collection<?>) value) {
                writeObject(el);
            }

            writer.endArray();
            return this;
        }

        // Keys must be Strings. Any other key fails the cast and is rethrown as EncodingException naming the key
        // and its class. A null key passes the cast, and JsonWriter.name then rejects it.
        if (value instanceof Map) {
            writer.beginObject();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                Object key = entry.getKey();
                try {
                    writeNamedField(entry.getValue(), (String) key);
                } catch (ClassCastException e) {
                    throw new EncodingException(
                            String.format(
                                    "Only String keys are currently supported in maps, got %s of type %s instead.",
                                    key, key.getClass()),
                            e);
                }
            }

            writer.endObject();
            return this;
        }

        @SuppressWarnings("unchecked")
        ObjectEncoder<Object> objectEncoder = (ObjectEncoder<Object>) this.objectEncoders.get(value.getClass());
        if (objectEncoder != null) {
            // Object encoders write only fields; the braces around them are opened and closed
            // here.
            writer.beginObject();
            objectEncoder.encode(value, this);
            writer.endObject();
            return this;
        }

        @SuppressWarnings("unchecked")
        ValueEncoder<Object> valueEncoder = (ValueEncoder<Object>) this.valueEncoders.get(value.getClass());
        if (valueEncoder != null) {
            valueEncoder.encode(value, this);
            return this;
        }

        // Enums with no registered encoder are written as their constant name string.
        if (value instanceof Enum) {
            String name = ((Enum) value).name();
            checkActive();
            writer.value(name);
            return this;
        }

        // Given the constructor's parameter type, fallbackEncoder is always an
        // UnsupportedTypeEncoder, so any value reaching here throws EncodingException after the
        // object has been opened.
        writer.beginObject();
        fallbackEncoder.encode(value, this);
        writer.endObject();
        return this;
    }

    public final JsonValueWriter writeNamedField(Object value, String fieldName) throws IOException {
        // With nulls kept, the name is always written and a null becomes JSON null, e.g. ("a",
        // null) gives "a":null; with ignoreNullValues the same field is left out entirely, name
        // included.
        if (!ignoreNullValues) {
            checkActive();
            writer.name(fieldName);
            if (value == null) {
                writer.nullValue();
            } else {
                writeObject(value);
            }
            return this;
        }

        if (value != null) {
            checkActive();
            writer.name(fieldName);
            writeObject(value);
        }

        return this;
    }

    public final void checkActive() {
        if (!active) {
            throw new IllegalStateException(
                    "Parent context used since this context was created. Cannot use this context anymore.");
        }
    }
}
