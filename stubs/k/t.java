// Stand-in for retrofit's Response under the shortened name the app calls: a() body, b() HTTP code.
package k;

import retrofit2.Response;

public class t<T> {
    private final Response<T> response;

    public t(Response<T> response) {
        this.response = response;
    }

    public T a() {
        return response.body();
    }

    public int b() {
        return response.code();
    }
}
