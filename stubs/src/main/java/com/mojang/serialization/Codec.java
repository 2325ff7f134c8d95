// Stand-in for DataFixerUpper's Codec (com.mojang.serialization.Codec): a plain working version written from its callers.
package com.mojang.serialization;

import java.util.Map;
import java.util.Objects;
import java.util.function.Function;

/**
 * Turns values of A into a serialized form T and back. Build one with an anonymous class that
 * implements encode and decode.
 */
public interface Codec<A> {
    <T> DataResult<T> encode(A input, DynamicOps<T> ops);

    <T> DataResult<A> decode(DynamicOps<T> ops, T input);

    Codec<Boolean> BOOL = new Codec<>() {
        @Override
        public <T> DataResult<T> encode(Boolean input, DynamicOps<T> ops) {
            return DataResult.success(ops.createBoolean(input));
        }

        @Override
        public <T> DataResult<Boolean> decode(DynamicOps<T> ops, T input) {
            return ops.getBooleanValue(input);
        }
    };

    Codec<Integer> INT = numbers().xmap(Number::intValue, value -> value);

    Codec<Float> FLOAT = numbers().xmap(Number::floatValue, value -> value);

    Codec<String> STRING = new Codec<>() {
        @Override
        public <T> DataResult<T> encode(String input, DynamicOps<T> ops) {
            return DataResult.success(ops.createString(input));
        }

        @Override
        public <T> DataResult<String> decode(DynamicOps<T> ops, T input) {
            return ops.getStringValue(input);
        }
    };

    /**
     * Calls encode with no prefix argument, because encode here takes none; DataFixerUpper's
     * encodeStart passes ops.empty() as the prefix.
     */
    default <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input) {
        return encode(input, ops);
    }

    /**
     * Returns decode's result unchanged, because decode here yields only the value; in
     * DataFixerUpper decode yields a pair of value and leftover input, and parse keeps only the
     * value.
     */
    default <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
        return decode(ops, input);
    }

    /** A required field: decoding fails when the key is missing. */
    default MapCodec<A> fieldOf(String name) {
        Codec<A> self = this;
        return new MapCodec<>() {
            @Override
            public <T> DataResult<Map<String, T>> encode(A input, DynamicOps<T> ops, Map<String, T> map) {
                return self.encode(input, ops).map(value -> {
                    map.put(name, value);
                    return map;
                });
            }

            @Override
            public <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> map) {
                T value = map.get(name);
                if (value == null) {
                    return DataResult.error(() -> "No key " + name + " in map");
                }
                return self.decode(ops, value);
            }
        };
    }

    /** A field that reads as defaultValue when missing; a value equal to defaultValue is not written. */
    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        MapCodec<A> field = fieldOf(name);
        return new MapCodec<>() {
            @Override
            public <T> DataResult<Map<String, T>> encode(A input, DynamicOps<T> ops, Map<String, T> map) {
                return Objects.equals(input, defaultValue) ? DataResult.success(map) : field.encode(input, ops, map);
            }

            @Override
            public <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> map) {
                return map.get(name) == null ? DataResult.success(defaultValue) : field.decode(ops, map);
            }
        };
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        Codec<A> self = this;
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encode(S input, DynamicOps<T> ops) {
                return self.encode(from.apply(input), ops);
            }

            @Override
            public <T> DataResult<S> decode(DynamicOps<T> ops, T input) {
                return self.decode(ops, input).map(to);
            }
        };
    }

    default <S> Codec<S> comapFlatMap(Function<? super A, ? extends DataResult<? extends S>> to,
                                      Function<? super S, ? extends A> from) {
        Codec<A> self = this;
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encode(S input, DynamicOps<T> ops) {
                return self.encode(from.apply(input), ops);
            }

            @Override
            public <T> DataResult<S> decode(DynamicOps<T> ops, T input) {
                return self.decode(ops, input).flatMap(value -> to.apply(value).map(s -> s));
            }
        };
    }

    /** FLOAT limited to [min, max]: values outside fail both ways. */
    static Codec<Float> floatRange(float min, float max) {
        return checkRange(FLOAT, min, max);
    }

    /** INT limited to [min, max]: values outside fail both ways. */
    static Codec<Integer> intRange(int min, int max) {
        return checkRange(INT, min, max);
    }

    private static <N extends Comparable<N>> Codec<N> checkRange(Codec<N> base, N min, N max) {
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encode(N input, DynamicOps<T> ops) {
                return check(input).flatMap(value -> base.encode(value, ops));
            }

            @Override
            public <T> DataResult<N> decode(DynamicOps<T> ops, T input) {
                return base.decode(ops, input).flatMap(this::check);
            }

            private DataResult<N> check(N value) {
                if (value.compareTo(min) >= 0 && value.compareTo(max) <= 0) {
                    return DataResult.success(value);
                }
                return DataResult.error(() -> "Value " + value + " outside of range [" + min + ":" + max + "]");
            }
        };
    }

    /** Any number, written in the form of its own type. */
    private static Codec<Number> numbers() {
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encode(Number input, DynamicOps<T> ops) {
                return DataResult.success(ops.createNumeric(input));
            }

            @Override
            public <T> DataResult<Number> decode(DynamicOps<T> ops, T input) {
                return ops.getNumberValue(input);
            }
        };
    }
}
