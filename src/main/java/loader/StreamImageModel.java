/*
 * The registered Factory builds a Loader, whose LoadData keys Glide's cache on the url alone. It
 * fetches through a Fetcher that hands the model's stream straight on. The Fetcher closes that
 * stream in cleanup, so each model serves a single load.
 */
package loader;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

import java.io.IOException;
import java.io.InputStream;

/**
 * A frame image that is read from an open stream; the url names it in Glide's caches. Its
 * Loader hands the stream to Glide's decoders.
 */
public final class StreamImageModel {
    public final String url;
    public final InputStream stream;

    public StreamImageModel(String url, InputStream stream) {
        this.url = url;
        this.stream = stream;
    }

    public static final class Loader implements ModelLoader<StreamImageModel, InputStream> {
        @Override
        public LoadData<InputStream> buildLoadData(@NonNull StreamImageModel model, int width, int height, @NonNull Options options) {
            // The source key is the url alone; the requested width, height and options are not
            // part of it.
            return new LoadData<>(new ObjectKey(model.url), new Fetcher(model));
        }

        @Override
        public boolean handles(@NonNull StreamImageModel model) {
            // Every model is accepted, so a null stream still reaches the Fetcher and fails there.
            return true;
        }
    }

    public static final class Factory implements ModelLoaderFactory<StreamImageModel, InputStream> {
        @NonNull
        @Override
        public ModelLoader<StreamImageModel, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
            return new Loader();
        }

        @Override
        public void teardown() {
        }
    }

    static final class Fetcher implements DataFetcher<InputStream> {
        final StreamImageModel model;

        Fetcher(StreamImageModel model) {
            this.model = model;
        }

        @Override
        public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super InputStream> callback) {
            // A null stream fails the load with an IOException that names the url, rather than
            // handing Glide nothing.
            if (model.stream == null) callback.onLoadFailed(new IOException("No stream for " + model.url));
            else callback.onDataReady(model.stream);
        }

        @Override
        public void cleanup() {
            try {
                // Closing is left to cleanup because Glide reads the stream after onDataReady
                // returns; an error while closing is ignored.
                if (model.stream != null) model.stream.close();
            } catch (IOException ignored) {
            }
        }

        @Override
        public void cancel() {
        }

        @NonNull
        @Override
        public Class<InputStream> getDataClass() {
            return InputStream.class;
        }

        @NonNull
        @Override
        public DataSource getDataSource() {
            return DataSource.LOCAL;
        }
    }
}
