// Stand-in for retrofit's Call under the shortened name the app calls: wraps a retrofit2.Call;
// c0 enqueues it and delivers the callback on the main thread.
package k;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class d_2<T> {
    private final Call<T> call;

    public d_2(Call<T> call) {
        this.call = call;
    }

    public void c0(f_2<T> callback) {
        Handler main = new Handler(Looper.getMainLooper());
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> c, Response<T> response) {
                main.post(() -> callback.a(d_2.this, new t<>(response)));
            }

            @Override
            public void onFailure(Call<T> c, Throwable e) {
                main.post(() -> callback.b(d_2.this, e));
            }
        });
    }
}
