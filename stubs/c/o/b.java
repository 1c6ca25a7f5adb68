// Stand-in for androidx MultiDexApplication (c.o.b): a plain Application.
package c.o;

import android.app.Application;

public class b extends Application {
}
