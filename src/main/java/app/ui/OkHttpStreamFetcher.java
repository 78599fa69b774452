/*
 * Fetches image bytes for Glide over an asynchronous OkHttp call. loadData builds the request from
 * the GlideUrl's address and headers plus any extra headers, stores Glide's callback and enqueues
 * the call with this object as the response handler. On a 2xx response the body stream goes to the
 * callback; other codes and network errors are reported as failed loads. Glide then calls cleanup
 * to close the stream and body, and may call cancel at any time to stop the call.
 */
package app.ui;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Objects;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.HttpException;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.util.ContentLengthInputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

// Image data fetcher that loads a URL through an HTTP call, adding optional extra request headers.
public final class OkHttpStreamFetcher implements DataFetcher<InputStream>, Callback {
    /**
     * The stream and body are kept after delivery so cleanup can close them once Glide has read
     * the data.
     */
    public InputStream stream;
    public ResponseBody response;
    public DataFetcher.DataCallback<? super InputStream> callback;
    /**
     * Volatile because cancel may run on a different thread from the one that set the call in
     * loadData.
     */
    public volatile Call call;

    public final Call.Factory callFactory;
    public final GlideUrl glideUrl;
    /**
     * Extra headers added to every request; null or empty adds none.
     */
    public Map<String, String> headers;

    public OkHttpStreamFetcher(Call.Factory callFactory, GlideUrl glideUrl, Map<String, String> headers) {
        this.callFactory = callFactory;
        this.glideUrl = glideUrl;
        this.headers = headers;
    }

    @Override
    public final void loadData(Priority priority, DataFetcher.DataCallback<? super InputStream> callback) {
        try {
            Request.Builder requestBuilder= new Request.Builder();
            requestBuilder.url(glideUrl.toStringUrl());

            // addHeader appends rather than replaces, so a name present in both maps is sent with
            // both values.
            for (Map.Entry<String, String> headerEntry : glideUrl.getHeaders().entrySet()) {
                requestBuilder.addHeader(headerEntry.getKey(), headerEntry.getValue());
            }

            if (headers!=null && headers.size()>0){
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    requestBuilder.addHeader(entry.getKey(), entry.getValue());
                }
            }

            Request request = requestBuilder.build();
            // The callback is stored before the call is enqueued so the response handlers never
            // find it unset.
            this.callback = callback;
            call = callFactory.newCall(request);
            // Any failure while building or queuing is reported to the callback, so the load ends.
            call.enqueue(this);
        } catch (Exception e){
            callback.onLoadFailed(e);
        }
    }

    @Override
    public final void cancel() {
        Call local = call;
        if (local != null){
            // Cancelling an enqueued OkHttp call makes it finish through onFailure, which reports
            // the load as failed.
            local.cancel();
        }
    }

    @Override
    public final void cleanup() {
        try {
            if (stream != null) {
                stream.close();
            }
        } catch (IOException e) {

        }
        // The body is closed even when its stream was never opened, which releases the connection.
        if (response != null) {
            response.close();
        }
        callback = null;
    }

    @Override
    public final DataSource getDataSource() {
        // Tells Glide the data came from the network, which it uses in its disk-cache decisions.
        return DataSource.REMOTE;
    }

    @Override
    public final Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @Override
    public final void onResponse(Call call, Response response) {
        // The body is stored before the status check so cleanup also closes it for error
        // responses.
        this.response = response.body();
        if (response.code() >= 200 && response.code() < 300) {
            Objects.requireNonNull(this.response, "Argument must not be null");
            long contentLength = this.response.contentLength();
            // Wraps the stream so that, when the length is known, ending early is reported as a
            // read error; a length of -1 means unknown and is not checked.
            stream = ContentLengthInputStream.obtain(this.response.byteStream(), contentLength);
            callback.onDataReady(stream);
        } else {
            // For example, a 404 response fails the load with an HttpException holding the
            // response message and code 404.
            callback.onLoadFailed(new HttpException(response.message(), response.code(), null));
        }
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        callback.onLoadFailed(e);
    }
}
