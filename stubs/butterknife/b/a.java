// Replacement for ButterKnife's internal Utils: c finds a bound view by id and casts it.
package butterknife.b;

import android.view.View;

public final class a {

    public static <T> T c(View source, int id, String who, Class<T> cls) {
        View view = source.findViewById(id);
        if (view == null) {
            throw new IllegalStateException("Required view with ID " + id + " for " + who + " was not found.");
        }
        return cls.cast(view);
    }
}
