// Stand-in for androidx ContextCompat under its shortened name (a): a = checkSelfPermission, d = getColor.
package androidx.core.content;

import android.content.Context;

public class a extends ContextCompat {

    public static int a(Context context, String permission) {
        return checkSelfPermission(context, permission);
    }
}
