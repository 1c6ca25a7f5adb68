// Stand-in for Glide's DiskCacheStrategy: a_4 is the one strategy constant used; there is no disk cache.
package com.bumptech.glide.load.o;

public class j_2 {

    public static final j_2 a_4 = new j_2();
}
