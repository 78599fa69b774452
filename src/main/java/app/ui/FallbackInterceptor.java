package app.ui;

import java.io.IOException;
import java.util.Objects;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

// Proceeds with the request a second time when the first attempt fails.
public final class FallbackInterceptor implements Interceptor {
    @Override
    public final Response intercept(Interceptor.Chain body) throws IOException {
        Interceptor.Chain chain = body;
        Request request = chain.request();
        Response response = null;

        try {
            response = body.proceed(request);
        } catch (Exception e){
            e.toString();
            Objects.toString(request);
        }

        // A null response counts as a failed first attempt.
        if (response == null){
            Objects.toString(request);
            response = chain.proceed(request);
        }
        Objects.toString(request);
        Objects.toString(response);
        return response;
    }
}
