package repository;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.drabevik.photoframe.model.JsonParseTask;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import app.promo.PrefsStore;
import mapper.ResultMapper;
import splash.SplashNavigator;

/** What the splash screen loads: the frame catalogue shipped in the assets, imported into the database. */
public final class SplashRepository {
    public final PrefsStore store;
    public final SplashNavigator navigator;
    public final ResultMapper mapper;

    public SplashRepository(PrefsStore store, SplashNavigator navigator, Gson gson, ResultMapper mapper) {
        this.store = store;
        this.navigator = navigator;
        this.mapper = mapper;
    }

    /** Reads the catalogue (asset {@code <applicationId>.json}) and hands it to JsonParseTask, which tells the listener on the main thread when it is done. */
    public void importCatalogue(Context context, JsonParseTask.Listener listener) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = context.getAssets().open(context.getPackageName() + ".json")) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
        }
        JsonParseTask task = new JsonParseTask(new Handler(Looper.getMainLooper()));
        task.registerListener(listener);
        task.parseJson(bytes.toString("UTF-8"));
    }
}
