// Stand-in for Kalle (com.yanzhenjie.kalle): names the cache folder; nothing is cached.
package com.yanzhenjie.kalle.simple.cache;

/**
 * Holds the folder a response cache would use. No request asks for caching.
 */
public class DiskCacheStore {

    private final String directory;

    private DiskCacheStore(String directory) {
        this.directory = directory;
    }

    public static Builder newBuilder(String directory) {
        return new Builder(directory);
    }

    public static class Builder {
        private final String directory;

        Builder(String directory) {
            this.directory = directory;
        }

        public DiskCacheStore build() {
            return new DiskCacheStore(directory);
        }
    }
}
