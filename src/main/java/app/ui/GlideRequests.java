package app.ui;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.k_2;
import com.bumptech.glide.l_2;
import com.bumptech.glide.manager.n_2;

/**
 * Request manager that builds the app's request type for every load.
 */
public final class GlideRequests extends l_2 {

    @Override
    public final k_2 m() {
        return (GlideRequest) super.m();
    }

    public GlideRequests(com.bumptech.glide.c_2 body, com.bumptech.glide.manager.h_2 body2, n_2 body3, Context body4) {
        super(body, body2, body3, body4);
    }

    @Override
    public final k_2 k(Class body) {
        // Every typed load starts here, so all requests made through this manager get the app's
        // request class.
        return new GlideRequest(super.f, this, body, super.s);
    }

    @Override
    public final k_2 l() {
        // Bitmap loads apply the manager's stored bitmap options on top.
        return (GlideRequest) k(Bitmap.class).C_2(l_2.r7);
    }

    @Override
    public final k_2 p(String body) {
        return (GlideRequest) super.p(body);
    }

    @Override
    public final k_2 o(Integer body) {
        // Resource id loads start from the default request made by the manager.
        return (GlideRequest) m().I(body);
    }

    // Wraps plain request options so that the stored options are always of the app's own type.
    @Override
    public final void s(q1.g_2 body) {
        // The options are copied into a new instance of the app's type, leaving the caller's
        // object unchanged.
        if (!(body instanceof GlideRequestOptions)){
            super.s(new GlideRequestOptions().applyOptions(body));
            return;
        }
        super.s(body);
    }
}
