package com.drabevik.photoframe.model;

import android.content.Context;
import android.os.Handler;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.internal.ads.p0_2;
import com.drabevik.photoframe.application.GlobalApplication;
import com.drabevik.photoframe.model.pojo.Frame;

import stream.EncodingOutputStream;
import stream.LoggerHolder;
import stream.ContentWriter;
import stream.StreamOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.logging.Logger;

import notify.CacheStore;

import prefs.AppSharedUtil;

import http.HttpCallback;
import http.HttpCallInfo;
import http.HttpClient;
import http.HttpCall;
import http.HttpRequest;
import http.HttpResponse;

public class ImageDownloadTask extends ObservableTask<ImageDownloadTask.Listener> {

    private Handler mHandler;

    public ImageDownloadTask(Handler handler) {
        mHandler = handler;
    }

    public void downloadImage(Context context, Frame frame) {
        if (!frame.isThumb()) {
            loadImage(context, frame.getImageUrl(), frame);
        } else {
            HttpClient ob = new HttpClient();

            HttpRequest.HttpRequestBuilder builder = new HttpRequest.HttpRequestBuilder();
            builder.headers.add("Code-Version", "");
            try {
                String packageName = context.getApplicationContext().getPackageName();
                builder.headers.add("Package-Name", packageName);
            } catch (Exception e) {
                e.printStackTrace();
            }
            builder.url(getApi(frame));
            HttpCall.newCall(ob, builder.build(), false).enqueue(new HttpCallback() {
                @Override
                public void onFailure(HttpCallInfo httpCallInfo, IOException e) {
                    e.printStackTrace();
                    for (final Listener mListener : getListeners()) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                mListener.onImageDownloadingFailed(e);
                            }
                        });
                    }
                }

                @Override
                public void onResponse(HttpCallInfo httpCallInfo, HttpResponse response) {
                    String body = response.body.string();

                    if (!response.isSuccessful()) {
                        for (final Listener mListener : getListeners()) {
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    mListener.onImageDownloadingFailed(new IOException("Failed to download file: " + response));
                                }
                            });
                        }
                        return;
                    }

                    FullImageUrl url = (FullImageUrl)
                            GlobalApplication.app.getGson().b(FullImageUrl.class, body);
                    loadImage(context, url.getUrl(), frame);

                }
            });
        }
    }

    private String getApi(Frame frame) {
        if (frame.isCategoryEntity()) {
            return String.format("https://data.frames-host.example/api/img/get_image/?type=%s&id=%d", "category", frame.getId());
        }
        return String.format("https://data.frames-host.example/api/img/get_image/?type=%s&id=%d", "collection", frame.getId());
    }

    private void loadImage(Context context, final String url, final Frame frame) {
        if (frame.isEncrypted()) {
            loadEncryptedImage(context, url, frame);
            return;
        }
        p0_2
                .g(context)
                .asFile()
                .load(url)
                .listener(new RequestListener<File>() {
                    @Override
                    public boolean onLoadFailed(final GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                        for (final Listener mListener : getListeners()) {
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    mListener.onImageDownloadingFailed(new IOException(e.getCause()));
                                }
                            });
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                        AppSharedUtil.get(context).putString(frame.getIdentifier() + "_frame", url);
                        for (final Listener mListener : getListeners()) {
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    mListener.onImageDownloaded(frame);
                                }
                            });
                        }
                        return false;
                    }
                })
                .submit();
    }

    private void loadEncryptedImage(Context context, final String url, final Frame frame) {
        HttpClient ob = new HttpClient();

        HttpRequest.HttpRequestBuilder builder = new HttpRequest.HttpRequestBuilder();
        builder.headers.add("Code-Version", "");
        try {
            String packageName = context.getApplicationContext().getPackageName();
            builder.headers.add("Package-Name", packageName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        builder.url(url);
        HttpCall.newCall(ob, builder.build(), false).enqueue(new HttpCallback() {
            @Override
            public void onFailure(HttpCallInfo httpCallInfo, final IOException e) {
                for (final Listener mListener : getListeners()) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            mListener.onImageDownloadingFailed(e);
                        }
                    });
                }

            }

            @Override
            public void onResponse(HttpCallInfo httpCallInfo, HttpResponse response) {
                if (!response.isSuccessful()) {
                    for (final Listener mListener : getListeners()) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                mListener.onImageDownloadingFailed(new IOException("response not " +
                                        "successful"));
                            }
                        });
                    }
                    return;
                }
                try {
                    File file = new File(context.getCacheDir(), System.currentTimeMillis() + "");
                    try {
                        file.createNewFile();
                    } catch (Exception e) {
                    }
                    Logger logger = LoggerHolder.logger;
                    FileOutputStream stream = new FileOutputStream(file);
                    EncodingOutputStream output = new EncodingOutputStream(stream, new StreamOptions());
                    ContentWriter sink = new ContentWriter(output);
                    sink.write(response.body.bytes());
                    sink.close();
                    CacheStore cacheStore = GlobalApplication.app.getCacheStore();
                    cacheStore.sharedUtil.putString(frame.getIdentifier() + "_frame", file.getName());
                    for (final Listener mListener : getListeners()) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                mListener.onImageDownloaded(frame);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    for (final Listener mListener : getListeners()) {
                        final Exception finalE = e;
                        post(new Runnable() {
                            @Override
                            public void run() {
                                mListener.onImageDownloadingFailed(new IOException(finalE.getCause()));
                            }
                        });
                    }
                }

            }
        });

    }

    private void post(Runnable runnable) {
        mHandler.post(runnable);
    }

    public interface Listener {
        void onImageDownloaded(Frame frame);

        void onImageDownloadingFailed(IOException e);
    }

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
