// Replacement for Gson under its shortened name: i is fromJson, r is toJson.
package d.b.c;

import com.google.gson.Gson;

public class e_2 {

    private final Gson gson = new Gson();

    public <T> T i(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    public String r(Object src) {
        return gson.toJson(src);
    }
}
