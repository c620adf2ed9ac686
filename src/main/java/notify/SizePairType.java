package notify;

import android.util.Pair;

import com.google.gson.reflect.TypeToken;

/**
 * Gson type of a stored (width, height) pair.
 */
public final class SizePairType extends TypeToken<Pair<Integer, Integer>> {
}
