/*
 * Builds an OkHttp client whose network interceptor throws an IOException on the first attempt
 * only, and checks that FallbackInterceptor's second attempt still gets a 200 and the whole body.
 */
package app.ui;

import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import support.Host;

/** The app's client (FallbackInterceptor first) sends a request again when the first attempt fails. */
public class FallbackInterceptorTest {
    @BeforeClass
    public static void server() {
        Host.startServer();
    }

    @AfterClass
    public static void stop() {
        Host.stopServer();
    }

    @Test
    public void failedAttemptIsSentAgain() throws IOException {
        AtomicInteger attempts = new AtomicInteger();
        // With retryOnConnectionFailure(false), OkHttp does not retry on its own, so a second
        // attempt can only come from FallbackInterceptor, which sits outside the failing network
        // interceptor.
        OkHttpClient client = new OkHttpClient.Builder().retryOnConnectionFailure(false)
                .addInterceptor(new FallbackInterceptor())
                .addNetworkInterceptor(chain -> {
                    if (attempts.incrementAndGet() == 1) throw new IOException("connection reset");
                    return chain.proceed(chain.request());
                }).build();
        try (Response response = client.newCall(new Request.Builder().url("http://127.0.0.1:18080/upload/vod/1.png").build()).execute()) {
            assertEquals(200, response.code());
            assertEquals(75, response.body().bytes().length);
        }
        // Two attempts means one failure and one success; a third would mean an extra send.
        assertEquals(2, attempts.get());
    }
}
