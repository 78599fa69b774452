package com.views;

import f1.f_2;
import f1.n_2;
import f1.o_2;
import f1.r_2;

import java.io.InputStream;
import java.util.Map;

import app.ui.OkHttpStreamFetcher;

import w8.d_2;

import app.imagecache.g_2;

/**
 * Loader that accepts every f_2 url and streams it through OkHttpStreamFetcher with the same
 * header map on each request.
 */
public final class HeaderUrlLoader implements n_2<f_2, InputStream> {

    public final d_2.a_2 callFactory;
    /**
     * Held by reference, so changes made later to the map by the caller reach the next fetch.
     */
    public Map<String, String> headers;
    public HeaderUrlLoader(d_2.a_2 callFactory, Map<String, String> headers) {
        this.callFactory = callFactory;
        this.headers = headers;
    }

    @Override
    public n_2.a_2<InputStream> b(f_2 url, int width, int height, g_2 options) {
        // Width, height and options are not used; the fetch depends only on the url and headers.
        return new n_2.a_2<>(url, new OkHttpStreamFetcher(callFactory, url, headers));
    }

    @Override
    public boolean a(f_2 url) {
        // Always true, so this loader claims every f_2 model it is asked about.
        return true;
    }

    public static final class Factory implements o_2<f_2, InputStream> {
        public final d_2.a_2 callFactory;
        public Map<String, String> headers;
        public Factory(d_2.a_2 callFactory, Map<String, String> headers){
            this.callFactory = callFactory;
            this.headers = headers;
        }
        @Override
        public void b() {
        }
        /**
         * Each call builds a new loader sharing this factory's callFactory and header map.
         */
        @Override
        public n_2<f_2, InputStream> a(r_2 multiFactory) {
            return new HeaderUrlLoader(callFactory, headers);
        }
    }
}
