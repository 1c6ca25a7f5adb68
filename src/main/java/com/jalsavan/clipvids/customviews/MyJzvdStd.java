/*
 * Subclasses JzvdStd with only its two constructors and adds no behavior; the
 * context-and-attributes constructor lets layouts inflate it.
 */
package com.jalsavan.clipvids.customviews;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

public class MyJzvdStd extends JzvdStd {

    public MyJzvdStd(Context context) {
        super(context);
    }

    public MyJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
