package com.tencent.game.util.stream;

import java.util.List;

/**
 * Intermediate calls only build stages, except sorted, which drains upstream at once. The chain
 * runs when a terminal call pulls items. Each stream can be consumed once, since stages never
 * reset.
 */
public interface Stream<T> {

    /**
     * Wraps the argument array without copying it.
     */
    static <T> Stream<T> of(T... data) {
        return Pipeline.Header(data);
    }

    /**
     * Copies the list. A null list gives an empty stream.
     */
    static <T> Stream<T> of(List<T> data) {
        return Pipeline.Header(data);
    }

    /**
     * 过滤元素
     *
     * @param predicate 过滤谓语
     * @return 返回一个新流
     */
    Stream<T> filter(Predicate<T> predicate);

    /**
     * 将一个流中元素一对一映射另个流中元素，映射结果不允许 null
     *
     * @param mapper 映射器
     * @return 新元素流
     */
    <R> Stream<R> map(Function<T, R> mapper);

    /**
     * A null from mapper drops that item, as in map. The returned pipeline adds sum, max and min.
     */
    DoublePipeline mapToDouble(Function<T, Double> mapper);

    /**
     * 去重，相同元素只保留一个
     *
     * @return 返回一个新元素流
     */
    Stream<T> distinct();

    /**
     * 消费元素，无返回值
     *
     * @param consumer 消费者
     */
    void forEach(Consumer<T> consumer);

    /**
     * Also passes a zero-based index that counts only items reaching the consumer.
     */
    void forEach(ForEachConsumer<T> consumer);

    /**
     * 返回流中第一个元素，如果无元素则返回 null
     *
     * @return 第一个元素
     */
    T findFirst();

    /**
     * 指定元素排序
     */
    Stream<T> sorted(Comparable<T> comparable);

    /**
     * 窥视元素
     */
    Stream<T> peek(Consumer<T> action);

    /**
     * 获取指定数量流
     */
    Stream<T> limit(long maxSize);

    /**
     * 跳过指定数量
     */
    Stream<T> skip(long n);

    //----------------------- 最终结果 --------------------------------

    /**
     * 流元素数量
     */
    int count();

    /**
     * 返回新的容器
     */
    <A, R> A collect(Collector<R, A> collector);

    /**
     * 函数
     *
     * @param <T>
     * @param <R>
     */
    public interface Function<T, R> {
        R apply(T value);
    }

    /**
     * 消费
     *
     * @param <T>
     */
    public interface Consumer<T> {
        void accept(T value);
    }

    /**
     * 迭代消费
     *
     * @param <T>
     */
    public interface ForEachConsumer<T> {
        void accept(T val, int i);
    }

    /**
     * Collectors use it to add the item u into the container t.
     */
    public interface BiConsumer<T, U> {
        void accept(T t, U u);
    }

    /**
     * 谓词
     *
     * @param <T>
     */
    public interface Predicate<T> {
        boolean test(T val);
    }

    /**
     * 提供者
     *
     * @param <T>
     */
    public interface Supplier<T> {
        T get();
    }


}
