/*
 * Registers a replacement GlideUrl-to-InputStream loader whose fetcher downloads with one shared
 * OkHttp client. The factory builds a loader that accepts every GlideUrl and wraps it in a
 * Fetcher. Fetcher copies the url and headers into an OkHttp request, enqueues it and hands Glide
 * either the body stream or an HttpException. Glide then calls cleanup to close the response, or
 * cancel to abort the call.
 */
package com.leo.afbaselibrary.utils.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.HttpException;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.module.LibraryGlideModule;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Glide fetches http(s) images through OkHttp. Listed by the checked-in GlideIndexer (so it carries no
 * annotation here, which would make the processor write that indexer again).
 */
public class OkHttpLibraryGlideModule extends LibraryGlideModule {
    /**
     * Shared by every fetch, so connections and their pool are reused.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        // replace, not append, so Glide's default url loader is no longer used for GlideUrl.
        registry.replace(GlideUrl.class, InputStream.class, new ModelLoaderFactory<GlideUrl, InputStream>() {
            @NonNull
            @Override
            public ModelLoader<GlideUrl, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
                return new ModelLoader<GlideUrl, InputStream>() {
                    @Override
                    public LoadData<InputStream> buildLoadData(@NonNull GlideUrl url, int width, int height, @NonNull Options options) {
                        // The GlideUrl itself is the cache key.
                        return new LoadData<>(url, new Fetcher(url));
                    }

                    @Override
                    public boolean handles(@NonNull GlideUrl url) {
                        return true;
                    }
                };
            }

            @Override
            public void teardown() {
            }
        });
    }

    private static class Fetcher implements DataFetcher<InputStream> {
        private final GlideUrl url;
        /**
         * volatile, since cancel can come from a thread other than the one that set it.
         */
        private volatile Call call;
        /**
         * Kept so cleanup can close it after Glide has read the stream.
         */
        private Response response;

        Fetcher(GlideUrl url) {
            this.url = url;
        }

        @Override
        public void loadData(@NonNull Priority priority, @NonNull final DataCallback<? super InputStream> callback) {
            Request.Builder builder = new Request.Builder().url(url.toStringUrl());
            for (Map.Entry<String, String> header : url.getHeaders().entrySet()) {
                builder.addHeader(header.getKey(), header.getValue());
            }
            call = CLIENT.newCall(builder.build());
            // Asynchronous: the callback runs on an OkHttp thread and doesn't block the calling
            // one.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(@NonNull Call c, @NonNull IOException e) {
                    callback.onLoadFailed(e);
                }

                @Override
                public void onResponse(@NonNull Call c, @NonNull Response r) {
                    response = r;
                    // A non-2xx status such as 404, or no body, fails with the response message
                    // and code.
                    if (r.isSuccessful() && r.body() != null) {
                        callback.onDataReady(r.body().byteStream());
                    } else {
                        callback.onLoadFailed(new HttpException(r.message(), r.code()));
                    }
                }
            });
        }

        @Override
        public void cleanup() {
            // Null when no response arrived; closing the response also closes its body stream.
            if (response != null) {
                response.close();
            }
        }

        @Override
        public void cancel() {
            // Read once into a local, so the check and the cancel use the same call.
            Call local = call;
            if (local != null) {
                local.cancel();
            }
        }

        @NonNull
        @Override
        public Class<InputStream> getDataClass() {
            return InputStream.class;
        }

        @NonNull
        @Override
        public DataSource getDataSource() {
            // Tells Glide the data came from the network.
            return DataSource.REMOTE;
        }
    }
}
