// Stand-in for Glide's RequestOptions: the options are kept and have no effect on loading.
package com.bumptech.glide.q;

import com.bumptech.glide.load.o.j_2;

public class f_2 {

    private j_2 diskCacheStrategy;
    private boolean centerCrop;

    public f_2 g(j_2 strategy) {
        diskCacheStrategy = strategy;
        return this;
    }

    public f_2 d() {
        centerCrop = true;
        return this;
    }
}
