/*
 * Glide's generated module hook: each configuration call is forwarded to the one MyAppGlideModule
 * made in the constructor. No other modules are excluded, and request managers are built as
 * ImageRequestManager instead of the default class.
 */
package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.manager.RequestManagerRetriever;
import com.galbelia.core.imageloader.MyAppGlideModule;

import java.util.Collections;
import java.util.Set;

import unnamed.ImageRequestManager;

/**
 * What Glide's annotation processor generates for the app's AppGlideModule: Glide looks this class
 * up by name, applies MyAppGlideModule through it and builds ImageRequestManager request managers.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final MyAppGlideModule appGlideModule;

    /**
     * The context argument is unused; the wrapped module is created once here, so every later call
     * delegates to the same instance.
     */
    public GeneratedAppGlideModuleImpl(Context context) {
        appGlideModule = new MyAppGlideModule();
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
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

    /**
     * An empty set means no annotated library module is left out.
     */
    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }

    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        // A constructor reference: Glide supplies glide, lifecycle, tree node and context, and
        // gets an ImageRequestManager back.
        return ImageRequestManager::new;
    }
}
