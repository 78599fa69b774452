package app.ui;

import android.content.Context;

import com.bumptech.glide.k_2;
import com.bumptech.glide.l_2;

import i1.p_2;

/**
 * Request builder subtype whose overrides keep the app type across chained calls.
 */
public final class GlideRequest<TranscodeType> extends k_2 {
    public GlideRequest(com.bumptech.glide.c_2 body, l_2 body2, Class body3, Context body4) {
        super(body, body2, body3, body4);
    }

    @Override
    public final q1.a_2 A() {
        return (GlideRequest) super.A();
    }

    @Override
    public final k_2 B(q1.f_2 body) {
        return (GlideRequest) super.B(body);
    }

    /**
     * String and object models both load through the same model setter.
     */
    @Override
    public final k_2 K(String body) {
        return (GlideRequest) L(body);
    }

    @Override
    public final k_2 J(Object body) {
        return (GlideRequest) L(body);
    }

    @Override
    public final k_2 C_2(q1.a_2 body) {
        return (GlideRequest) super.C_2(body);
    }

    @Override
    public final k_2 I(Integer body) {
        return (GlideRequest) super.I(body);
    }

    @Override
    public final GlideRequest<TranscodeType> c_5() {
        return (GlideRequest) super.c_5();
    }

    /**
     * Option merging uses the request's own apply method rather than the plain options merge.
     */
    @Override
    public final q1.a_2 a(q1.a_2 body) {
        return (GlideRequest) super.C_2(body);
    }

    @Override
    public final Object clone() {
        return c_5();
    }

    @Override
    public final q1.a_2 d(Class body) {
        return (GlideRequest) super.d(body);
    }

    @Override
    public final q1.a_2 e(b1.l_2 body) {
        return (GlideRequest) super.e(body);
    }

    @Override
    public final q1.a_2 f(i1.k_2 body) {
        return (GlideRequest) super.f(body);
    }

    @Override
    public final q1.a_2 g(int body) {
        return (GlideRequest) super.g(body);
    }

    /**
     * Applies the transformation object and sets the flag on the result before returning it.
     */
    @Override
    public final q1.a_2 h() {
        i1.k_2.c_2 strategy = i1.k_2.a;
        q1.a_2 options = x(new p_2());
        options.F7 = true;
        return (GlideRequest) options;
    }

    /**
     * Returns this same request after setting the flag, with no copy made.
     */
    @Override
    public final q1.a_2 j() {
        A7 = true;
        return this;
    }

    @Override
    public final q1.a_2 k() {
        return (GlideRequest) super.k();
    }

    @Override
    public final q1.a_2 l() {
        return (GlideRequest) super.l();
    }

    @Override
    public final q1.a_2 m() {
        return (GlideRequest) super.m();
    }

    /**
     * A single size is applied as both width and height, so 100 becomes 100 by 100.
     */
    @Override
    public final q1.a_2 o(int body) {
        return (GlideRequest) p(body, body);
    }

    @Override
    public final q1.a_2 p(int body, int body2) {
        return (GlideRequest) super.p(body, body2);
    }

    @Override
    public final q1.a_2 q(int body) {
        return (GlideRequest) super.q(body);
    }

    @Override
    public final q1.a_2 r() {
        return (GlideRequest) super.r();
    }

    @Override
    public final q1.a_2 t(z0.f_2 body, Object body2) {
        return (GlideRequest) super.t(body, body2);
    }

    @Override
    public final q1.a_2 u(z0.e_2 body) {
        return (GlideRequest) super.u(body);
    }

    @Override
    public final q1.a_2 v() {
        return (GlideRequest) super.v();
    }

    @Override
    public final q1.a_2 z(z0.k_2 body) {
        return (GlideRequest) y(body, true);
    }
}
