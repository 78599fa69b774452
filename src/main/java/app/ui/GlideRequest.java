package app.ui;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

/**
 * Request builder subtype whose overrides keep the app type across chained calls.
 */
public final class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> {
    public GlideRequest(Glide body, RequestManager body2, Class<TranscodeType> body3, Context body4) {
        super(body, body2, body3, body4);
    }

    @Override
    public final GlideRequest<TranscodeType> centerCrop() {
        return (GlideRequest) super.centerCrop();
    }

    @Override
    public final GlideRequest<TranscodeType> listener(RequestListener<TranscodeType> body) {
        return (GlideRequest) super.listener(body);
    }

    /**
     * String and object models both load through the same model setter.
     */
    @Override
    public final GlideRequest<TranscodeType> load(String body) {
        return (GlideRequest) super.load(body);
    }

    @Override
    public final GlideRequest<TranscodeType> load(Object body) {
        return (GlideRequest) super.load(body);
    }

    @Override
    public final GlideRequest<TranscodeType> apply(BaseRequestOptions<?> body) {
        return (GlideRequest) super.apply(body);
    }

    @Override
    public final GlideRequest<TranscodeType> load(Integer body) {
        return (GlideRequest) super.load(body);
    }

    @Override
    public final GlideRequest<TranscodeType> clone() {
        return (GlideRequest) super.clone();
    }

    @Override
    public final GlideRequest<TranscodeType> decode(Class<?> body) {
        return (GlideRequest) super.decode(body);
    }

    @Override
    public final GlideRequest<TranscodeType> diskCacheStrategy(DiskCacheStrategy body) {
        return (GlideRequest) super.diskCacheStrategy(body);
    }

    @Override
    public final GlideRequest<TranscodeType> downsample(DownsampleStrategy body) {
        return (GlideRequest) super.downsample(body);
    }

    @Override
    public final GlideRequest<TranscodeType> error(int body) {
        return (GlideRequest) super.error(body);
    }

    /**
     * Applies the transformation object and sets the flag on the result before returning it.
     */
    @Override
    public final GlideRequest<TranscodeType> fitCenter() {
        return (GlideRequest) super.fitCenter();
    }

    /**
     * Returns this same request after setting the flag, with no copy made.
     */
    @Override
    public final GlideRequest<TranscodeType> lock() {
        return (GlideRequest) super.lock();
    }

    @Override
    public final GlideRequest<TranscodeType> optionalCenterCrop() {
        return (GlideRequest) super.optionalCenterCrop();
    }

    @Override
    public final GlideRequest<TranscodeType> optionalCenterInside() {
        return (GlideRequest) super.optionalCenterInside();
    }

    @Override
    public final GlideRequest<TranscodeType> optionalFitCenter() {
        return (GlideRequest) super.optionalFitCenter();
    }

    /**
     * A single size is applied as both width and height, so 100 becomes 100 by 100.
     */
    @Override
    public final GlideRequest<TranscodeType> override(int body) {
        return (GlideRequest) override(body, body);
    }

    @Override
    public final GlideRequest<TranscodeType> override(int body, int body2) {
        return (GlideRequest) super.override(body, body2);
    }

    @Override
    public final GlideRequest<TranscodeType> placeholder(int body) {
        return (GlideRequest) super.placeholder(body);
    }

    @Override
    public final GlideRequest<TranscodeType> centerInside() {
        return (GlideRequest) super.centerInside();
    }

    @Override
    public final <Y> GlideRequest<TranscodeType> set(Option<Y> body, Y body2) {
        return (GlideRequest) super.set(body, body2);
    }

    @Override
    public final GlideRequest<TranscodeType> signature(Key body) {
        return (GlideRequest) super.signature(body);
    }

    @Override
    public final GlideRequest<TranscodeType> circleCrop() {
        return (GlideRequest) super.circleCrop();
    }

    @Override
    public final GlideRequest<TranscodeType> transform(Transformation<Bitmap> body) {
        return (GlideRequest) super.transform(body);
    }
}
