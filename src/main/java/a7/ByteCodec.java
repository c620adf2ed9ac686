package a7;

/**
 * Byte codec of the app's hidden keys (also called codec.StringCodec): no working decoder (see
 * w7.CipherUtil), decode throws.
 */
public final class ByteCodec {
    public static byte[] decode(String value) {
        throw new UnsupportedOperationException("hidden data: no decoder");
    }
}
