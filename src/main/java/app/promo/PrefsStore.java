/*
 * Stores preferences in the single private file prefs_store under hashed keys. Each getter and
 * putter passes its key through encryptKey, so callers always use plain names. The getters fall
 * back to a fixed default when a key is missing: false, 0, "" or null. Writes are committed with
 * apply.
 */
package app.promo;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The app's one preference store (also known to its callers as AppSharedUtil and PreferenceStore).
 * Every key is transformed by {@link #encryptKey(String)} inside the put/get methods, so a value put
 * under a plain key reads back through {@code prefs.getX(encryptKey(key), ...)} as well.
 */
public class PrefsStore {
    public final SharedPreferences prefs;

    private PrefsStore(Context context) {
        // The application context is used so the store does not hold on to an activity.
        prefs = context.getApplicationContext().getSharedPreferences("prefs_store", Context.MODE_PRIVATE);
    }

    public static PrefsStore getInstance(Context context) {
        // Each call makes a new wrapper, but every one opens the same prefs_store file, so they
        // all share one set of values.
        return new PrefsStore(context);
    }

    public static String encryptKey(String key) {
        try {
            // The key maps to the Base64 form of its 32-byte SHA-256 hash, a 44-character string.
            // The same name always gives the same stored key.
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(hash, Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            // SHA-256 is a required algorithm on Java platforms, so this exception marks a broken
            // runtime.
            throw new IllegalStateException(e);
        }
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(encryptKey(key), false);
    }

    public int getInt(String key) {
        return prefs.getInt(encryptKey(key), 0);
    }

    public String getSecureString(String key) {
        // Returns "" for a missing key, while read gives null.
        return getString(key, "");
    }

    public String getString(String key, String defValue) {
        return prefs.getString(encryptKey(key), defValue);
    }

    public String read(String key) {
        return getString(key, null);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(encryptKey(key), value).apply();
    }

    public void putString(String key, String value) {
        prefs.edit().putString(encryptKey(key), value).apply();
    }

    /**
     * The value comes before the key here, unlike the other putters.
     */
    public void putInt(int value, String key) {
        prefs.edit().putInt(encryptKey(key), value).apply();
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(encryptKey(key), value).apply();
    }

    public void putFloat(String key, double value) {
        // The double is narrowed to float, so it reads back only to float precision.
        prefs.edit().putFloat(encryptKey(key), (float) value).apply();
    }
}
