/*
 * Holds one Gson instance built with default settings.
 */
package settings;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public final class GsonHolder {

    public final Gson gson;

    public GsonHolder() {
        gson = new GsonBuilder()
                .create();
    }

}
