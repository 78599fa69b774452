/*
 * A Glide model loader that handles every GlideUrl by pairing it with an OkHttpStreamFetcher built
 * from a shared call factory and header map. The nested Factory holds those two objects and builds
 * a new loader, sharing both, each time Glide asks for one. Reassigning a Factory's headers field
 * affects only loaders built afterwards.
 */
package com.views;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;
import java.util.Map;

import app.ui.OkHttpStreamFetcher;

import okhttp3.Call;

/**
 * Loader that accepts every GlideUrl and streams it through OkHttpStreamFetcher with the same
 * header map on each request.
 */
public final class HeaderUrlLoader implements ModelLoader<GlideUrl, InputStream> {

    public final Call.Factory callFactory;
    public Map<String, String> headers;
    public HeaderUrlLoader(Call.Factory callFactory, Map<String, String> headers) {
        this.callFactory = callFactory;
        this.headers = headers;
    }

    @Override
    public ModelLoader.LoadData<InputStream> buildLoadData(GlideUrl url, int width, int height, Options options) {
        // The url alone is the cache key, so requests for the same url with different headers
        // share one cache entry.
        return new ModelLoader.LoadData<>(url, new OkHttpStreamFetcher(callFactory, url, headers));
    }

    @Override
    public boolean handles(GlideUrl url) {
        // Always true, so this loader claims every GlideUrl model it is asked about.
        return true;
    }

    public static final class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {
        public final Call.Factory callFactory;
        public Map<String, String> headers;
        public Factory(Call.Factory callFactory, Map<String, String> headers){
            this.callFactory = callFactory;
            this.headers = headers;
        }
        @Override
        public void teardown() {
        }
        @Override
        public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new HeaderUrlLoader(callFactory, headers);
        }
    }
}
