/*
 * A one-method callback taking a value and returning nothing, usable as a lambda.
 */
package unnamed;

public interface ValueConsumer<T> {

    void accept(T value);
}
