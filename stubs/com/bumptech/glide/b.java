// Stand-in for Glide under its shortened name: u(context) is Glide.with(context).
package com.bumptech.glide;

import android.content.Context;

public class b {

    public static RequestManager u(Context context) {
        return Glide.with(context);
    }
}
