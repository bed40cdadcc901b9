package unnamed;

import android.util.LruCache;

public class SizedLruCache extends LruCache {
    public SizedLruCache(CacheConfig cacheConfig, int i) {
        super(i);
    }

    @Override
    public int sizeOf(Object key, Object value) {
        String str = (String) key;
        // Capacity is counted in the entries' sizes, not in the number of entries.
        return ((CacheConfig.Entry) value).size;
    }
}
