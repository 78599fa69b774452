package app.ui;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Options subtype whose overrides return this type so chained calls stay typed for the app.
 */
public final class GlideRequestOptions extends RequestOptions {
    @Override
    public final GlideRequestOptions centerCrop() {
        return (GlideRequestOptions) super.centerCrop();
    }

    /**
     * Copies the given options into this instance and returns it as the app type.
     */
    public final GlideRequestOptions applyOptions(BaseRequestOptions<?> body) {
        return (GlideRequestOptions) super.apply(body);
    }

    @Override
    public final GlideRequestOptions apply(BaseRequestOptions<?> body) {
        return (GlideRequestOptions) super.apply(body);
    }

    @Override
    public final GlideRequestOptions autoClone() {
        return (GlideRequestOptions) super.autoClone();
    }

    @Override
    public final GlideRequestOptions clone() {
        // Cloning goes through the same copy call, so a clone is still of this type.
        return (GlideRequestOptions) super.clone();
    }

    @Override
    public final GlideRequestOptions decode(Class<?> body) {
        return (GlideRequestOptions) super.decode(body);
    }

    @Override
    public final GlideRequestOptions diskCacheStrategy(DiskCacheStrategy body) {
        return (GlideRequestOptions) super.diskCacheStrategy(body);
    }

    @Override
    public final GlideRequestOptions downsample(DownsampleStrategy body) {
        return (GlideRequestOptions) super.downsample(body);
    }

    @Override
    public final GlideRequestOptions error(int body) {
        return (GlideRequestOptions) super.error(body);
    }

    /**
     * Sets the flag directly and returns this instance with no copy made.
     */
    @Override
    public final GlideRequestOptions lock() {
        return (GlideRequestOptions) super.lock();
    }

    @Override
    public final GlideRequestOptions optionalCenterCrop() {
        return (GlideRequestOptions) super.optionalCenterCrop();
    }

    @Override
    public final GlideRequestOptions optionalCenterInside() {
        return (GlideRequestOptions) super.optionalCenterInside();
    }

    @Override
    public final GlideRequestOptions optionalFitCenter() {
        return (GlideRequestOptions) super.optionalFitCenter();
    }

    @Override
    public final GlideRequestOptions override(int body, int body2) {
        return (GlideRequestOptions) super.override(body, body2);
    }

    @Override
    public final GlideRequestOptions placeholder(int body) {
        return (GlideRequestOptions) super.placeholder(body);
    }

    @Override
    public final GlideRequestOptions centerInside() {
        return (GlideRequestOptions) super.centerInside();
    }

    @Override
    public final <Y> GlideRequestOptions set(Option<Y> body, Y body2) {
        return (GlideRequestOptions) super.set(body, body2);
    }

    @Override
    public final GlideRequestOptions signature(Key body) {
        return (GlideRequestOptions) super.signature(body);
    }

    @Override
    public final GlideRequestOptions circleCrop() {
        return (GlideRequestOptions) super.circleCrop();
    }

    /**
     * The transformation is required: super.transform passes true as the second argument of its
     * inner transform call.
     */
    @Override
    public final GlideRequestOptions transform(Transformation<Bitmap> body) {
        return (GlideRequestOptions) super.transform(body);
    }
}
