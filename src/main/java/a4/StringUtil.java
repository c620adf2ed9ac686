package a4;

/**
 * Joins the parts of the app's hidden keys (also called text.PosterAdStyleable.mix): no working
 * decoder (see w7.CipherUtil), join throws.
 */
public final class StringUtil {
    public static String join(String first, String second) {
        throw new UnsupportedOperationException("hidden data: no decoder");
    }
}
