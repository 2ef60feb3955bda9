/*
 * Wraps the app's GlideConfiguration in the generated-module form Glide loads, forwarding option
 * and component setup to it and supplying GlideRequests as the request-manager class; the
 * excluded-module and manifest-parsing answers are given here too.
 */
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.manager.RequestManagerRetriever;
import com.kw13.app.util.glide.GlideConfiguration;
import com.kw13.app.util.glide.GlideRequests;

import java.util.Collections;
import java.util.Set;

/**
 * The app's GlideModule as Glide looks it up by this name (what Glide's annotation processor would
 * make for GlideConfiguration): it applies GlideConfiguration and makes Glide's request managers
 * GlideRequests.
 */
@SuppressWarnings("unused")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {

    private final GlideConfiguration appGlideModule;

    GeneratedAppGlideModuleImpl(Context context) {
        // One GlideConfiguration per instance; every forwarded call below goes to this same
        // object.
        appGlideModule = new GlideConfiguration();
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @NonNull
    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }

    @NonNull
    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        // The constructor reference must take the same arguments as the factory's build method, so
        // every request manager Glide creates through this factory is a GlideRequests.
        return GlideRequests::new;
    }
}
