/*
 * Downloads a frame's image and reports the outcome to listeners through the Handler given at
 * construction, since OkHttp and Glide call back on background threads. A non-thumb frame loads
 * straight from its own URL. A thumb frame first asks the server's get_image endpoint for JSON
 * naming the full image URL, resolves that against the request URL, then loads it. Unencrypted
 * images go through Glide into its file cache and their URL is stored in PrefsStore; encrypted
 * ones are fetched with OkHttp, written to a new file in the cache directory, and the file name is
 * stored in CacheStore, both under the frame identifier plus "_frame".
 */
package com.drabevik.photoframe.model;

import android.content.Context;
import android.os.Handler;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.Glide;
import com.drabevik.photoframe.application.GlobalApplication;
import com.drabevik.photoframe.model.pojo.Frame;

import okio.BufferedSink;
import okio.Okio;

import java.io.File;
import java.io.IOException;

import notify.CacheStore;

import app.promo.PrefsStore;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ImageDownloadTask extends ObservableTask<ImageDownloadTask.Listener> {

    /** The frame server's base address; runs and tests point it at a local server. */
    public static String baseUrl = "https://data.frames-host.example/";

    /**
     * Receives every listener callback; the network and Glide callbacks below run on background
     * threads.
     */
    private Handler mHandler;

    public ImageDownloadTask(Handler handler) {
        mHandler = handler;
    }

    /**
     * Returns at once; the download runs asynchronously and its outcome reaches listeners later
     * through the handler.
     */
    public void downloadImage(Context context, Frame frame) {
        if (!frame.isThumb()) {
            loadImage(context, frame.getImageUrl(), frame);
        } else {
            OkHttpClient client = new OkHttpClient();

            Request.Builder builder = new Request.Builder();
            builder.addHeader("Code-Version", "");
            try {
                // If reading the package name fails the error is only logged and the request is
                // sent without this header.
                String packageName = context.getApplicationContext().getPackageName();
                builder.addHeader("Package-Name", packageName);
            } catch (Exception e) {
                e.printStackTrace();
            }
            builder.url(getApi(frame));
            client.newCall(builder.build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    e.printStackTrace();
                    for (final Listener listener : getListeners()) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onImageDownloadingFailed(e);
                            }
                        });
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read in full before the status check, because it can be consumed
                    // only once and is needed for the JSON parse below.
                    String body = response.body().string();

                    // A non-2xx status fails each listener with the response's description and
                    // makes no retry.
                    if (!response.isSuccessful()) {
                        for (final Listener listener : getListeners()) {
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onImageDownloadingFailed(new IOException("Failed to download file: " + response));
                                }
                            });
                        }
                        return;
                    }

                    try {
                        // The server answers with JSON holding a url field. resolve accepts either
                        // a full URL or a path: a path such as /media/x.png keeps the scheme and
                        // host of this request. Bad JSON, or a missing or unresolvable url, ends
                        // in a RuntimeException.
                        FullImageUrl url =
                                GlobalApplication.instance.getGson().fromJson(body, FullImageUrl.class);
                        loadImage(context, call.request().url().resolve(url.getUrl()).toString(), frame);
                    } catch (RuntimeException e) {
                        // Parse and resolve errors are passed to onFailure, so listeners get them
                        // as an IOException through the same path as network errors.
                        onFailure(call, new IOException(e));
                    }

                }
            });
        }
    }

    /**
     * Both forms differ only in the type parameter; the id is formatted with %d, so it must be an
     * integer type, and baseUrl is read at call time so changes apply to later requests.
     */
    private String getApi(Frame frame) {
        if (frame.isCategoryEntity()) {
            return String.format(baseUrl + "api/img/get_image/?type=%s&id=%d", "category", frame.getId());
        }
        return String.format(baseUrl + "api/img/get_image/?type=%s&id=%d", "collection", frame.getId());
    }

    /**
     * Encrypted frames bypass Glide and go to the OkHttp path. Others are downloaded into Glide's
     * file cache with submit(), which starts the load without a view target.
     */
    private void loadImage(Context context, final String url, final Frame frame) {
        if (frame.isEncrypted()) {
            loadEncryptedImage(context, url, frame);
            return;
        }
        Glide
                .with(context)
                .asFile()
                .load(url)
                .listener(new RequestListener<File>() {
                    @Override
                    public boolean onLoadFailed(final GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                        for (final Listener listener : getListeners()) {
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onImageDownloadingFailed(new IOException(e.getCause()));
                                }
                            });
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                        // The URL is saved under the frame identifier plus "_frame" before
                        // listeners are notified, so a listener can read it back at once.
                        PrefsStore.getInstance(context).putString(frame.getIdentifier() + "_frame", url);
                        for (final Listener listener : getListeners()) {
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onImageDownloaded(frame);
                                }
                            });
                        }
                        // Returning false lets Glide go on with its normal handling of the result.
                        return false;
                    }
                })
                .submit();
    }

    /**
     * Sends the same headers as the thumb request, then saves the raw body to a new cache file and
     * records only the file name, so readers must resolve it against the cache directory.
     */
    private void loadEncryptedImage(Context context, final String url, final Frame frame) {
        OkHttpClient client = new OkHttpClient();

        Request.Builder builder = new Request.Builder();
        builder.addHeader("Code-Version", "");
        try {
            String packageName = context.getApplicationContext().getPackageName();
            builder.addHeader("Package-Name", packageName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        builder.url(url);
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                for (final Listener listener : getListeners()) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onImageDownloadingFailed(e);
                        }
                    });
                }

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx status fails each listener and writes no file.
                if (!response.isSuccessful()) {
                    for (final Listener listener : getListeners()) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onImageDownloadingFailed(new IOException("response not " +
                                        "successful"));
                            }
                        });
                    }
                    return;
                }
                try {
                    // The file is named by the current time in milliseconds; a createNewFile
                    // failure is ignored because opening the sink creates the file anyway.
                    File file = new File(context.getCacheDir(), System.currentTimeMillis() + "");
                    try {
                        file.createNewFile();
                    } catch (Exception e) {
                    }
                    // The whole body is read into memory by bytes() and written in one go;
                    // try-with-resources closes the sink even if the write fails.
                    try (BufferedSink sink = Okio.buffer(Okio.sink(file))) {
                        sink.write(response.body().bytes());
                    }
                    CacheStore cacheStore = GlobalApplication.instance.getCacheStore();
                    // Stored only after the write succeeded, so a recorded name always refers to a
                    // complete file.
                    cacheStore.sharedUtil.putString(frame.getIdentifier() + "_frame", file.getName());
                    for (final Listener listener : getListeners()) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onImageDownloaded(frame);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    for (final Listener listener : getListeners()) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onImageDownloadingFailed(new IOException(e.getCause()));
                            }
                        });
                    }
                }

            }
        });

    }

    private void post(Runnable runnable) {
        // Every listener callback in this class goes through here, so listeners run on the
        // handler's thread.
        mHandler.post(runnable);
    }

    public interface Listener {
        void onImageDownloaded(Frame frame);

        void onImageDownloadingFailed(IOException e);
    }

    /**
     * Gson target for the get_image reply; the field name url must match the JSON key.
     */
    public static class FullImageUrl {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

}
