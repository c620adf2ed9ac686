/*
 * Collects per-class encoders for JSON output: the constructor registers value encoders for
 * String, Boolean and Date, and registerObjectEncoder adds object encoders. The two maps, the
 * fallback and the null policy match JsonValueWriter's constructor parameters.
 */
package app.json.encoding;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

import w6.ObjectEncoder;
import w6.ValueEncoder;
import w6.ValueEncoderContext;

public final class JsonDataEncoderBuilder {
    public static final DateEncoder DATE_ENCODER;
    public final HashMap objectEncoders = new HashMap();
    public final HashMap valueEncoders = new HashMap();
    public final UnsupportedTypeEncoder fallbackEncoder = UnsupportedTypeEncoder.INSTANCE;
    public boolean ignoreNullValues = false;

    static {
        DATE_ENCODER = new DateEncoder();
    }

    public JsonDataEncoderBuilder() {
        valueEncoders.put(String.class, StringEncoder.INSTANCE);
        objectEncoders.remove(String.class);
        valueEncoders.put(Boolean.class, BooleanEncoder.INSTANCE);
        objectEncoders.remove(Boolean.class);
        valueEncoders.put(Date.class, DATE_ENCODER);
        objectEncoders.remove(Date.class);
    }

    public final void registerObjectEncoder(Class cls, ObjectEncoder encoder) {
        objectEncoders.put(cls, encoder);
        // Removing the value encoder keeps one kind per class, and the last registration for a
        // class wins.
        valueEncoders.remove(cls);
    }

    public static final class DateEncoder implements ValueEncoder {
        public static final SimpleDateFormat isoFormat;

        static {
            // ISO-8601 in UTC with milliseconds, e.g. new Date(0) becomes
            // "1970-01-01T00:00:00.000Z"; Locale.US keeps ASCII digits whatever the device locale.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
            isoFormat = simpleDateFormat;
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        }

        @Override
        public final void encode(Object date, Object valueWriter) throws IOException {
            ((ValueEncoderContext) valueWriter).add(isoFormat.format((Date) date));
        }
    }
}
