package w7;

/**
 * Cipher helper for the app's hidden data (also called notify.Transformer). The code blanks its
 * keys, so per the design guide it gets its called members but no working decoder: decrypt and
 * decryptFallback throw, and the callers' plain-JSON paths run.
 */
public final class CipherUtil {
    public static String key = "";
    public static String salt = "";

    public static String decrypt(String data, String key, String iv) {
        throw new UnsupportedOperationException("hidden data: no decoder");
    }

    public static String decryptFallback(String data, String key, String iv) {
        throw new UnsupportedOperationException("hidden data: no decoder");
    }
}
