/*
 * Subclasses AppGlideModule without overriding anything, so Glide keeps its default configuration.
 */
package com.galbelia.core.imageloader;

import com.bumptech.glide.module.AppGlideModule;

public class MyAppGlideModule extends AppGlideModule {
}
