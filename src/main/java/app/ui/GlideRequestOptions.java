package app.ui;

import b1.l_2;

/**
 * Options subtype whose overrides return this type so chained calls stay typed for the app.
 */
public final class GlideRequestOptions extends q1.g_2 {
    @Override
    public final q1.a_2 A() {
        return (GlideRequestOptions) super.A();
    }

    /**
     * Copies the given options into this instance and returns it as the app type.
     */
    public final GlideRequestOptions applyOptions(q1.a_2<?> body) {
        return (GlideRequestOptions) super.a(body);
    }

    @Override
    public final q1.a_2 a(q1.a_2 body) {
        return (GlideRequestOptions) super.a(body);
    }

    @Override
    public final q1.a_2 b() {
        return (GlideRequestOptions) super.b();
    }

    @Override
    public final q1.a_2 c_5() {
        return (GlideRequestOptions) super.c_5();
    }

    @Override
    public final Object clone() {
        // Cloning goes through the same copy call, so a clone is still of this type.
        return (GlideRequestOptions) super.c_5();
    }

    @Override
    public final q1.a_2 d(Class body) {
        return (GlideRequestOptions) super.d(body);
    }

    @Override
    public final q1.a_2 e(l_2 body) {
        return (GlideRequestOptions) super.e(body);
    }

    @Override
    public final q1.a_2 f(i1.k_2 body) {
        return (GlideRequestOptions) super.f(body);
    }

    @Override
    public final q1.a_2 g(int body) {
        return (GlideRequestOptions) super.g(body);
    }

    /**
     * Sets the flag directly and returns this instance with no copy made.
     */
    @Override
    public final q1.a_2 j() {
        A7 = true;
        return this;
    }

    @Override
    public final q1.a_2 k() {
        return (GlideRequestOptions) super.k();
    }

    @Override
    public final q1.a_2 l() {
        return (GlideRequestOptions) super.l();
    }

    @Override
    public final q1.a_2 m() {
        return (GlideRequestOptions) super.m();
    }

    @Override
    public final q1.a_2 p(int body, int body2) {
        return (GlideRequestOptions) super.p(body, body2);
    }

    @Override
    public final q1.a_2 q(int body) {
        return (GlideRequestOptions) super.q(body);
    }

    @Override
    public final q1.a_2 r() {
        return (GlideRequestOptions) super.r();
    }

    @Override
    public final q1.a_2 t(z0.f_2 body, Object body2) {
        return (GlideRequestOptions) super.t(body, body2);
    }

    @Override
    public final q1.a_2 u(z0.e_2 body) {
        return (GlideRequestOptions) super.u(body);
    }

    @Override
    public final q1.a_2 v() {
        return (GlideRequestOptions) super.v();
    }

    /**
     * The second argument to the transform call is true, which goes beyond the single-argument
     * form.
     */
    @Override
    public final q1.a_2 z(z0.k_2 body) {
        return (GlideRequestOptions) y(body, true);
    }
}
