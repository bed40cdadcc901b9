/*
 * Sizes an android.util.LruCache in bytes: the int argument is the capacity, and each entry weighs
 * its BitmapAndSize byteCount.
 */
package com.squareup.picasso;

import android.util.LruCache;

public class SizedLruCache extends LruCache {
    public SizedLruCache(com.squareup.picasso.LruCache cacheConfig, int i) {
        super(i);
    }

    @Override
    public int sizeOf(Object key, Object value) {
        String str = (String) key;
        return ((com.squareup.picasso.LruCache.BitmapAndSize) value).byteCount;
    }
}
