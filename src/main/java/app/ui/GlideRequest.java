/*
 * Gives Glide request builders a subtype that is kept through chained calls, so code such as
 * load(url).centerCrop().error(id) still has a GlideRequest at each step. Every method except the
 * single-size override calls the matching superclass method and casts the result back to
 * GlideRequest. Instances come from GlideRequests.as, which passes itself in as the request
 * manager.
 */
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

public final class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> {
    /**
     * The arguments go to RequestBuilder unchanged; transcodeClass fixes the resource type the
     * load finally produces, such as Drawable or Bitmap.
     */
    public GlideRequest(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public final GlideRequest<TranscodeType> centerCrop() {
        return (GlideRequest) super.centerCrop();
    }

    @Override
    public final GlideRequest<TranscodeType> listener(RequestListener<TranscodeType> requestListener) {
        return (GlideRequest) super.listener(requestListener);
    }

    /**
     * The String, Object and Integer load overloads all leave model handling to the superclass;
     * the Integer form takes an Android resource id.
     */
    @Override
    public final GlideRequest<TranscodeType> load(String string) {
        return (GlideRequest) super.load(string);
    }

    @Override
    public final GlideRequest<TranscodeType> load(Object model) {
        return (GlideRequest) super.load(model);
    }

    /**
     * Merges the given options into this builder's options; later calls on the chain can still
     * change them.
     */
    @Override
    public final GlideRequest<TranscodeType> apply(BaseRequestOptions<?> requestOptions) {
        return (GlideRequest) super.apply(requestOptions);
    }

    @Override
    public final GlideRequest<TranscodeType> load(Integer resourceId) {
        return (GlideRequest) super.load(resourceId);
    }

    /**
     * Returns a copy with the same options, so changing the copy leaves this builder as it was.
     */
    @Override
    public final GlideRequest<TranscodeType> clone() {
        return (GlideRequest) super.clone();
    }

    @Override
    public final GlideRequest<TranscodeType> decode(Class<?> resourceClass) {
        return (GlideRequest) super.decode(resourceClass);
    }

    @Override
    public final GlideRequest<TranscodeType> diskCacheStrategy(DiskCacheStrategy strategy) {
        return (GlideRequest) super.diskCacheStrategy(strategy);
    }

    @Override
    public final GlideRequest<TranscodeType> downsample(DownsampleStrategy strategy) {
        return (GlideRequest) super.downsample(strategy);
    }

    /**
     * The resource id names a drawable shown when the load fails; placeholder below takes one
     * shown while loading.
     */
    @Override
    public final GlideRequest<TranscodeType> error(int resourceId) {
        return (GlideRequest) super.error(resourceId);
    }

    @Override
    public final GlideRequest<TranscodeType> fitCenter() {
        return (GlideRequest) super.fitCenter();
    }

    /**
     * After lock, further option changes are rejected, so clone first if a locked request has to
     * be changed.
     */
    @Override
    public final GlideRequest<TranscodeType> lock() {
        return (GlideRequest) super.lock();
    }

    /**
     * The optional variants apply their transformation only where one exists for the resource
     * type, instead of failing on other types.
     */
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

    @Override
    public final GlideRequest<TranscodeType> override(int size) {
        // Goes through this class's two-argument override rather than super, so a size of 200
        // becomes override(200, 200) and the result is still a GlideRequest.
        return (GlideRequest) override(size, size);
    }

    @Override
    public final GlideRequest<TranscodeType> override(int width, int height) {
        return (GlideRequest) super.override(width, height);
    }

    @Override
    public final GlideRequest<TranscodeType> placeholder(int resourceId) {
        return (GlideRequest) super.placeholder(resourceId);
    }

    @Override
    public final GlideRequest<TranscodeType> centerInside() {
        return (GlideRequest) super.centerInside();
    }

    /**
     * The type parameter ties the value to the option, so an Option<Boolean> accepts only a
     * Boolean.
     */
    @Override
    public final <Y> GlideRequest<TranscodeType> set(Option<Y> option, Y value) {
        return (GlideRequest) super.set(option, value);
    }

    @Override
    public final GlideRequest<TranscodeType> signature(Key signature) {
        return (GlideRequest) super.signature(signature);
    }

    @Override
    public final GlideRequest<TranscodeType> circleCrop() {
        return (GlideRequest) super.circleCrop();
    }

    @Override
    public final GlideRequest<TranscodeType> transform(Transformation<Bitmap> transformation) {
        // Applies one bitmap transformation, such as a crop, to the decoded image.
        return (GlideRequest) super.transform(transformation);
    }
}
