// Stand-in for Glide's RequestManager: starts a request for a Bitmap or a path/URL string.
package com.bumptech.glide;

import android.graphics.Bitmap;

public class RequestManager {

    public RequestBuilder load(String pathOrUrl) {
        return new RequestBuilder(pathOrUrl);
    }

    public RequestBuilder load(Bitmap bitmap) {
        return new RequestBuilder(bitmap);
    }
}
