package app.ui;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Objects;

import u2.l_2;

import w8.b0_2;
import w8.d0_2;
import w8.r_2;
import w8.v_2;
import w8.x_2;
import w8.y_2;

// Image data fetcher that loads a URL through an HTTP call, adding optional extra request headers.
public final class OkHttpStreamFetcher implements com.bumptech.glide.load.data.d_2<InputStream>, w8.e_2 {
    public u1.c_2 stream;
    public d0_2 response;
    public com.bumptech.glide.load.data.d_2.a_2<? super InputStream> callback;
    /**
     * Volatile because the cancel path reads it from a different thread than the one that starts
     * the call.
     */
    public volatile x_2 call;

    public final w8.d_2.a_2 callFactory;
    public final f1.f_2 glideUrl;
    public Map<String, String> headers;

    public OkHttpStreamFetcher(w8.d_2.a_2 callFactory, f1.f_2 glideUrl, Map<String, String> headers) {
        this.callFactory = callFactory;
        this.glideUrl = glideUrl;
        this.headers = headers;
    }

    @Override
    public final void e(com.bumptech.glide.g_2 priority, com.bumptech.glide.load.data.d_2.a_2<? super InputStream> callback) {
        try {
            y_2.a_2 requestBuilder= new y_2.a_2();
            // Headers from the URL object go on first and the extra map afterwards, so both sets
            // end up on the request.
            requestBuilder.f(glideUrl.e());

            for (Map.Entry<String, String> headerEntry : glideUrl.d().entrySet()) {
                requestBuilder.a(headerEntry.getKey(), headerEntry.getValue());
            }

            // A null or empty extra map is allowed and only the URL's own headers are sent.
            if (headers!=null && headers.size()>0){
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    requestBuilder.a(entry.getKey(), entry.getValue());
                }
            }

            y_2 request = requestBuilder.b();
            // The callback must be stored before the call is queued, because the response handler
            // can run as soon as it is enqueued.
            this.callback = callback;
            call = (x_2) ((v_2) callFactory).a(request);
            // Any failure while building or queuing is swallowed, so the callback then never fires
            // for this load.
            call.b(this);
        } catch (Exception e){
        }
    }

    @Override
    public final void cancel() {
        // Reads the field once so a concurrent change to it cannot be seen between the null check
        // and the cancel.
        x_2 local = call;
        if (local != null){
            local.a();
        }
    }

    @Override
    public final void b() {
        try {
            if (stream != null) {
                stream.close();
            }
        } catch (IOException e) {

        }
        // The response is closed even when closing the stream threw.
        if (response != null) {
            response.close();
        }
        // Clearing the callback drops the reference to the waiting load once cleanup is done.
        callback = null;
    }

    @Override
    public final z0.a_2 getDataSource() {
        return z0.a_2.REMOTE;
    }

    @Override
    public final Class<InputStream> a() {
        return InputStream.class;
    }

    @Override
    public final void c(b0_2 response) {
        this.response = response.n7;
        // Only 2xx codes hand over data; for example 204 streams an empty body, while 304 or 404
        // is reported as a failure.
        if (response.j7 >= 200 && response.j7 < 300) {
            Objects.requireNonNull(this.response, "Argument must not be null");
            long contentLength = this.response.h();
            // The stream is given the declared length so the reader can tell when the body ends.
            stream = new u1.c_2(this.response.c(), contentLength);
            callback.d(stream);
        } else {
            r_2 headers = response.f.c;
            // These loops read each header's first value and keep nothing from it.
            for (String requestHeaderName : headers.e()) {
                String requestHeaderValue = headers.h(requestHeaderName).get(0);
            }

            headers = response.m7;
            for (String responseHeaderName : headers.e()) {
                String responseHeaderValue = headers.h(responseHeaderName).get(0);
            }

            int code = response.j7;
            Objects.toString(glideUrl);
            // Failure carries the status message and code so callers can tell HTTP errors apart
            // from IO errors.
            callback.c(new l_2(response.k7, code, null));
        }
    }

    @Override
    public final void d(IOException e) {
        callback.c(e);
    }
}
