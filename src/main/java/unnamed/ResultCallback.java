package unnamed;

/**
 * Told one result.
 */
public interface ResultCallback<T> {

    void accept(T result);
}
