/*
 * Immutable holder for a possibly null value, where null means absent, with Optional-style
 * helpers.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class OptionalValue<T> {

    @Nullable
    private final T value;

    private OptionalValue(@Nullable T value) {
        this.value = value;
    }

    /**
     * Accepts null, which gives an empty holder.
     */
    public static <T> OptionalValue<T> of(T value) {
        return new OptionalValue<>(value);
    }

    public void ifPresent(@NonNull ValueConsumer<? super T> consumer) {
        if (value != null) consumer.accept(value);
    }

    @Nullable
    public T getValue() {
        return value;
    }

    @NonNull
    public T orElse(@NonNull T other) {
        // other is returned only when the held value is null.
        return value != null ? value : other;
    }

    public <S> OptionalValue<S> map(@NonNull ValueMapper<? super T, ? extends S> mapper) {
        // The mapper runs only when a value is present, and a mapper returning null yields an
        // empty holder; for example, mapping "a" to null gives one whose getValue() is null.
        return new OptionalValue<>(value == null ? null : mapper.apply(value));
    }

}
