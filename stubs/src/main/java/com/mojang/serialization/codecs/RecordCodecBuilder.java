// Stand-in for DataFixerUpper's RecordCodecBuilder (com.mojang.serialization.codecs.RecordCodecBuilder): a plain working version written from its callers.
package com.mojang.serialization.codecs;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;

import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * One field of a record O: how to get its value F from an O, and the map codec that writes and
 * reads it. A builder of F = O (made by apply) stands for the whole record.
 */
public final class RecordCodecBuilder<O, F> {
    private final Function<O, F> getter;
    private final MapCodec<F> codec;

    private RecordCodecBuilder(Function<O, F> getter, MapCodec<F> codec) {
        this.getter = getter;
        this.codec = codec;
    }

    public static <O, F> RecordCodecBuilder<O, F> of(Function<O, F> getter, MapCodec<F> codec) {
        return new RecordCodecBuilder<>(getter, codec);
    }

    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, ? extends RecordCodecBuilder<O, O>> builder) {
        RecordCodecBuilder<O, O> record = builder.apply(new Instance<>());
        return record.codec;
    }

    public static <O> Codec<O> create(Function<Instance<O>, ? extends RecordCodecBuilder<O, O>> builder) {
        return mapCodec(builder).codec();
    }

    /** Builds the record builder from its fields and a constructor taking the decoded values in order. */
    private static <O> RecordCodecBuilder<O, O> build(List<RecordCodecBuilder<O, ?>> fields,
                                                      Function<Object[], O> constructor) {
        MapCodec<O> record = new MapCodec<>() {
            @Override
            public <T> DataResult<Map<String, T>> encode(O input, DynamicOps<T> ops, Map<String, T> map) {
                for (RecordCodecBuilder<O, ?> field : fields) {
                    DataResult<Map<String, T>> written = encodeField(field, input, ops, map);
                    if (written.error().isPresent()) {
                        return written;
                    }
                }
                return DataResult.success(map);
            }

            @Override
            public <T> DataResult<O> decode(DynamicOps<T> ops, Map<String, T> map) {
                Object[] values = new Object[fields.size()];
                for (int i = 0; i < values.length; i++) {
                    DataResult<?> read = fields.get(i).codec.decode(ops, map);
                    // Decoding stops at the first field that fails and returns only that field's
                    // error, with no partial result, while DataFixerUpper's record codecs combine
                    // the errors of all failing fields.
                    if (read.error().isPresent()) {
                        return DataResult.error(() -> read.error().get());
                    }
                    values[i] = read.getOrThrow();
                }
                return DataResult.success(constructor.apply(values));
            }
        };
        return new RecordCodecBuilder<>(Function.identity(), record);
    }

    private static <O, F, T> DataResult<Map<String, T>> encodeField(RecordCodecBuilder<O, F> field, O input,
                                                                    DynamicOps<T> ops, Map<String, T> map) {
        return field.codec.encode(field.getter.apply(input), ops, map);
    }

    @SuppressWarnings("unchecked")
    private static <X> X cast(Object value) {
        return (X) value;
    }

    public static final class Instance<O> {
        private Instance() {
        }

        /**
         * Only groups of three and of fifteen fields exist here, while DataFixerUpper's Instance
         * has group overloads for every count from one to sixteen fields.
         */
        public <T1, T2, T3> P3<O, T1, T2, T3> group(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2,
                                                    RecordCodecBuilder<O, T3> t3) {
            return new P3<>(List.of(t1, t2, t3));
        }

        public <T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, T13, T14, T15>
                P15<O, T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, T13, T14, T15> group(
                RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3,
                RecordCodecBuilder<O, T4> t4, RecordCodecBuilder<O, T5> t5, RecordCodecBuilder<O, T6> t6,
                RecordCodecBuilder<O, T7> t7, RecordCodecBuilder<O, T8> t8, RecordCodecBuilder<O, T9> t9,
                RecordCodecBuilder<O, T10> t10, RecordCodecBuilder<O, T11> t11, RecordCodecBuilder<O, T12> t12,
                RecordCodecBuilder<O, T13> t13, RecordCodecBuilder<O, T14> t14, RecordCodecBuilder<O, T15> t15) {
            return new P15<>(List.of(t1, t2, t3, t4, t5, t6, t7, t8, t9, t10, t11, t12, t13, t14, t15));
        }
    }

    public static final class P3<O, T1, T2, T3> {
        private final List<RecordCodecBuilder<O, ?>> fields;

        private P3(List<RecordCodecBuilder<O, ?>> fields) {
            this.fields = fields;
        }

        /**
         * The instance argument is ignored here, while in DataFixerUpper it is the applicative
         * that combines the fields.
         */
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function3<T1, T2, T3, O> constructor) {
            return build(fields, v -> constructor.apply(cast(v[0]), cast(v[1]), cast(v[2])));
        }
    }

    public static final class P15<O, T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, T13, T14, T15> {
        private final List<RecordCodecBuilder<O, ?>> fields;

        private P15(List<RecordCodecBuilder<O, ?>> fields) {
            this.fields = fields;
        }

        public RecordCodecBuilder<O, O> apply(Instance<O> instance,
                Function15<T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, T13, T14, T15, O> constructor) {
            return build(fields, v -> constructor.apply(cast(v[0]), cast(v[1]), cast(v[2]), cast(v[3]),
                    cast(v[4]), cast(v[5]), cast(v[6]), cast(v[7]), cast(v[8]), cast(v[9]), cast(v[10]),
                    cast(v[11]), cast(v[12]), cast(v[13]), cast(v[14])));
        }
    }

    @FunctionalInterface
    public interface Function3<T1, T2, T3, R> {
        R apply(T1 t1, T2 t2, T3 t3);
    }

    @FunctionalInterface
    public interface Function15<T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, T13, T14, T15, R> {
        R apply(T1 t1, T2 t2, T3 t3, T4 t4, T5 t5, T6 t6, T7 t7, T8 t8, T9 t9, T10 t10, T11 t11, T12 t12,
                T13 t13, T14 t14, T15 t15);
    }
}
