// Stand-in for okhttp's MediaType under the shortened name the app calls: f(String) parses one.
package h;

import okhttp3.MediaType;

public class y {
    final MediaType type;

    y(MediaType type) {
        this.type = type;
    }

    public static y f(String type) {
        return new y(MediaType.get(type));
    }
}
