// Stand-in for DataFixerUpper's DataResult (com.mojang.serialization.DataResult): a plain working version written from its callers.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

public final class DataResult<R> {
    private final R value;
    private final Supplier<String> message;

    private DataResult(R value, Supplier<String> message) {
        this.value = value;
        this.message = message;
    }

    public static <R> DataResult<R> success(R result) {
        return new DataResult<>(result, null);
    }

    public static <R> DataResult<R> error(Supplier<String> message) {
        return new DataResult<>(null, message);
    }

    public Optional<R> result() {
        return message == null ? Optional.ofNullable(value) : Optional.empty();
    }

    /**
     * Yields the message text itself, whereas DataFixerUpper's error() yields an Error object to
     * read the message from.
     */
    public Optional<String> error() {
        return message == null ? Optional.empty() : Optional.of(message.get());
    }

    public <T> DataResult<T> map(Function<? super R, ? extends T> function) {
        if (message != null) {
            return error(message);
        }
        return success(function.apply(value));
    }

    public <T> DataResult<T> flatMap(Function<? super R, ? extends DataResult<T>> function) {
        if (message != null) {
            return error(message);
        }
        return function.apply(value);
    }

    public R getOrThrow() {
        if (message != null) {
            throw new IllegalStateException(message.get());
        }
        return value;
    }

    @Override
    public String toString() {
        return message == null ? "DataResult.success[" + value + "]" : "DataResult.error[" + message.get() + "]";
    }
}
