/*
 * TypeToken subclass capturing the Settings type for Gson.
 */
package settings;

import com.google.gson.reflect.TypeToken;
import com.ixtaria.data.cache.model.Settings;

public final class SettingsTypeToken extends TypeToken<Settings> {

}
