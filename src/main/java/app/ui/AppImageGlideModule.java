package app.ui;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;
import com.rendara.utils.OKHttpUtils;
import com.views.HeaderUrlLoader;

import java.io.InputStream;

import app.startup.UpdateChecker;

/**
 * The app's Glide module: image URLs load through the app's HTTP client with the headers the app
 * sends to its servers. GlideRequests, GlideRequest and GlideRequestOptions belong to it.
 */
public final class AppImageGlideModule extends AppGlideModule {
    /**
     * The headers are taken once, at registration, so later changes to them do not reach image
     * requests.
     */
    @Override
    public final void registerComponents(Context context, Glide glide, Registry registry) {
        // The client is looked up per call, so a client rebuilt after start-up is the one used.
        registry.replace(GlideUrl.class, InputStream.class, new HeaderUrlLoader.Factory(
                request -> OKHttpUtils.getIns().client().newCall(request),
                UpdateChecker.getInstance().getRequestHeaders(context, false)));
    }

    @Override
    public final boolean isManifestParsingEnabled() {
        return false;
    }
}
