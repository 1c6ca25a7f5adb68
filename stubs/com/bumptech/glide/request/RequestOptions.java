// Stand-in for Glide's RequestOptions: the options are kept and have no effect on loading.
package com.bumptech.glide.request;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class RequestOptions {

    private DiskCacheStrategy diskCacheStrategy;
    private boolean centerCrop;

    public RequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        diskCacheStrategy = strategy;
        return this;
    }

    public RequestOptions centerCrop() {
        centerCrop = true;
        return this;
    }
}
