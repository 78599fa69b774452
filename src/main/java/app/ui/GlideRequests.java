/*
 * Makes Glide hand out GlideRequest builders instead of plain RequestBuilder ones. The as method
 * builds them directly from the stored glide and context; asDrawable, asBitmap and the load
 * overloads call the superclass and cast, which holds because the superclass creates its builders
 * through as. Default options are always stored as GlideRequestOptions.
 */
package app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public final class GlideRequests extends RequestManager {

    @Override
    public final GlideRequest<Drawable> asDrawable() {
        return (GlideRequest) super.asDrawable();
    }

    public GlideRequests(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public final <ResourceType> GlideRequest<ResourceType> as(Class<ResourceType> resourceClass) {
        // Passes this manager in, so the new request is tied to this manager and its lifecycle.
        return new GlideRequest<>(super.glide, this, resourceClass, super.context);
    }

    @Override
    public final GlideRequest<Bitmap> asBitmap() {
        return (GlideRequest) super.asBitmap();
    }

    @Override
    public final GlideRequest<Drawable> load(String string) {
        // Loads into a Drawable; the String is the model, such as a URL, and the Integer form
        // takes a resource id.
        return (GlideRequest) super.load(string);
    }

    @Override
    public final GlideRequest<Drawable> load(Integer resourceId) {
        return (GlideRequest) super.load(resourceId);
    }

    // Wraps plain request options so that the stored options are always of the app's own type.
    @Override
    protected final void setRequestOptions(RequestOptions toSet) {
        if (!(toSet instanceof GlideRequestOptions)){
            // For example, a plain RequestOptions with centerCrop is copied into a new
            // GlideRequestOptions that also has centerCrop.
            super.setRequestOptions(new GlideRequestOptions().applyOptions(toSet));
            return;
        }
        // Options that already have the app's type are stored as given, with no copy.
        super.setRequestOptions(toSet);
    }
}
