// Stand-in for Glide's RequestManager: starts a request for a Bitmap or a path/URL string.
package com.bumptech.glide;

import android.graphics.Bitmap;

public class RequestManager {

    public i_2 load(String pathOrUrl) {
        return new i_2(pathOrUrl);
    }

    public i_2 r(String pathOrUrl) {
        return load(pathOrUrl);
    }

    public i_2 p(Bitmap bitmap) {
        return new i_2(bitmap);
    }
}
