package mapper;

import app.promo.PrefsStore;

/** Maps the state of the store after a load to the splash result: whether the catalogue stands imported. */
public final class ResultMapper {
    public Boolean map(PrefsStore store) {
        return store.getInt("_key_app_version_") == 12;
    }
}
