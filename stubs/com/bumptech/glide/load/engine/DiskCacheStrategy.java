// Stand-in for Glide's DiskCacheStrategy: ALL is the one strategy constant used; there is no disk cache.
package com.bumptech.glide.load.engine;

public class DiskCacheStrategy {

    public static final DiskCacheStrategy ALL = new DiskCacheStrategy();
}
