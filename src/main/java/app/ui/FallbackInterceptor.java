package app.ui;

import java.io.IOException;
import java.util.Objects;

import w8.b0_2;
import w8.t_2;
import w8.y_2;

// Proceeds with the request a second time when the first attempt fails.
public final class FallbackInterceptor implements t_2 {
    @Override
    public final b0_2 a(t_2.a_2 body) throws IOException {
        a9.f_2 chain = (a9.f_2)body;
        y_2 request = chain.f;
        b0_2 response = null;

        try {
            response = ((a9.f_2)body).a(request);
        } catch (Exception e){
            e.toString();
            Objects.toString(request);
        }

        // A null response counts as a failed first attempt.
        if (response == null){
            Objects.toString(request);
            response = chain.a(request);
        }
        Objects.toString(request);
        Objects.toString(response);
        return response;
    }
}
