// Replacement for ButterKnife: bind(activity) builds the activity's <Class>_ViewBinding over its decor view.
package butterknife;

import android.app.Activity;
import android.view.View;

import java.lang.reflect.InvocationTargetException;

public final class ButterKnife {

    public static Unbinder bind(Activity target) {
        View source = target.getWindow().getDecorView();
        String bindingName = target.getClass().getName() + "_ViewBinding";
        try {
            // Unlike ButterKnife, superclasses are not searched and a missing binding class throws
            // instead of returning Unbinder.EMPTY.
            Class<?> bindingClass = Class.forName(bindingName, true, target.getClass().getClassLoader());
            return (Unbinder) bindingClass.getConstructor(target.getClass(), View.class).newInstance(target, source);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
            throw new RuntimeException("Unable to create binding " + bindingName, e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Unable to create binding " + bindingName, e);
        }
    }
}
