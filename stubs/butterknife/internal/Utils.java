// Replacement for ButterKnife's internal Utils: findRequiredViewAsType finds a bound view by id and casts it.
package butterknife.internal;

import android.view.View;

public final class Utils {

    public static <T> T findRequiredViewAsType(View source, int id, String who, Class<T> cls) {
        View view = source.findViewById(id);
        if (view == null) {
            throw new IllegalStateException("Required view with ID " + id + " for " + who + " was not found.");
        }
        return cls.cast(view);
    }
}
