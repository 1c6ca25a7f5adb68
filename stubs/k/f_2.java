// Stand-in for retrofit's Callback under the shortened name the app calls: a() response, b() failure.
package k;

public interface f_2<T> {
    void a(d_2<T> call, t<T> response);

    void b(d_2<T> call, Throwable t);
}
