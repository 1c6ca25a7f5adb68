// Stand-in for the Play services Task: a finished task; i(type) gives the result or throws its failure.
package d.b.b.b.g;

public class h_2<T> {

    private final T result;
    private final Exception failure;

    public h_2(T result, Exception failure) {
        this.result = result;
        this.failure = failure;
    }

    public <X extends Throwable> T i(Class<X> type) throws X {
        if (failure == null) {
            return result;
        }
        if (type.isInstance(failure)) {
            throw type.cast(failure);
        }
        throw new RuntimeException(failure);
    }
}
