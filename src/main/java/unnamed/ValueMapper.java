/*
 * A one-method function turning a T into an R, usable as a lambda.
 */
package unnamed;

public interface ValueMapper<T, R> {

    R apply(T value);
}
