package com.bumptech.glide;

import android.content.Context;

import java.util.Collections;
import java.util.Set;

import app.ui.AppImageGlideModule;
import app.ui.GlideRequests;

/**
 * What Glide's annotation processor writes for the app's module: Glide finds it by this name and
 * builds it with a Context. It hands every call to AppImageGlideModule and makes the request
 * managers GlideRequests.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final AppImageGlideModule appGlideModule;

    public GeneratedAppGlideModuleImpl(Context context) {
        appGlideModule = new AppImageGlideModule();
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // AppImageGlideModule shows no applyOptions of its own, so Glide's default options apply.
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @Override
    public Set<Class<?>> getExcludedModuleClasses() {
        // No library modules are excluded.
        return Collections.emptySet();
    }

    @Override
    com.bumptech.glide.manager.RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        // Every request manager Glide creates is a GlideRequests.
        return GlideRequests::new;
    }
}
