package com.tencent.game.util.stream;

/**
 * How Stream.collect gathers items: a new container, and the step that adds one item to it.
 */
public interface Collector<T, A> {
    Stream.Supplier<A> supplier();

    Stream.BiConsumer<A, T> accumulator();
}
