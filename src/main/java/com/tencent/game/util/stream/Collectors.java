/*
 * Supplies Collector objects for Pipeline.collect, each pairing a container factory with a step
 * that adds one element. collect calls the factory once, then calls the step for each emitted
 * element.
 */
package com.tencent.game.util.stream;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * java stream
 */
public class Collectors {

    /**
     * to map
     */
    public static <T, K, V> Collector<T, Map<K, V>> toMap(Stream.Function<T, K> getKey, Stream.Function<T, V> getValue) {
        // Entries go into a HashMap through put, so a repeated key overwrites the earlier value;
        // e.g. keys a, b, a leave two entries, with a holding the last value.
        Stream.BiConsumer<Map<K, V>, T> BiConsumer = (map, item) -> map.put(getKey.apply(item), getValue.apply(item));
        return new CollectorImp<>(HashMap::new, BiConsumer);
    }

    /**
     * to list
     */
    public static <T> Collector<T, List<T>> toList() {
        Stream.BiConsumer<List<T>, T> BiConsumer = (list, item) -> list.add(item);
        return new CollectorImp<>(ArrayList::new, BiConsumer);
    }

    /**
     * Plain holder returning the same supplier and accumulator it was built with.
     */
    private static class CollectorImp<T, A> implements Collector<T, A> {
        private Stream.Supplier<A> supplier;
        private Stream.BiConsumer<A, T> accumulator;

        public CollectorImp(Stream.Supplier<A> supplier, Stream.BiConsumer<A, T> accumulator) {
            this.supplier = supplier;
            this.accumulator = accumulator;
        }

        @Override
        public Stream.Supplier<A> supplier() {
            return supplier;
        }

        @Override
        public Stream.BiConsumer<A, T> accumulator() {
            return accumulator;
        }
    }
}
