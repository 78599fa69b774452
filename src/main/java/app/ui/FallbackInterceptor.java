package app.ui;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

// Proceeds with the request a second time when the first attempt fails.
public final class FallbackInterceptor implements Interceptor {
    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Response response = null;

        try {
            response = chain.proceed(request);
        } catch (Exception e){
        }

        // A null response counts as a failed first attempt.
        if (response == null){
            response = chain.proceed(request);
        }
        return response;
    }
}
