/*
 * Implements a lazy, pull-based stream. Each intermediate operation wraps the previous stage in a
 * new Pipeline holding a per-element function, and terminal operations pull values through the
 * chain via hasMore and next. A null result from a stage's function drops that element, which is
 * how filter, distinct, limit and skip discard items. Header builds the source stage, and
 * SortedPipeline and DoublePipeline extend this class. A chain can be consumed only once, since
 * stages keep cursors and counters.
 */
package com.tencent.game.util.stream;

import java.util.ArrayList;
import java.util.List;

public class Pipeline<P_IN, P_OUT> implements Stream<P_OUT> {

    private Pipeline<?, P_IN> preview;

    private Stream.Function<P_IN, P_OUT> action;

    /**
     * Holds the value hasMore already pulled and accepted, so the following next returns it
     * instead of pulling again.
     */
    private P_OUT cacheNext = null;

    protected Pipeline() {
    }

    protected Pipeline(Pipeline<?, P_IN> preview, Stream.Function<P_IN, P_OUT> action) {
        this.preview = preview;
        this.action = action;
    }

    /**
     * Callers check hasMore first; with nothing cached, this pulls one upstream item and applies
     * action, which may yield null.
     */
    P_OUT next() {
        if (cacheNext != null) {
            P_OUT out = cacheNext;
            this.cacheNext = null;
            return out;
        }

        P_IN in = preview.next();
        return action.apply(in);
    }

    /**
     * Keeps pulling and discarding null results until one is non-null, e.g. filter(x -> x > 1)
     * over 1, 2, 3 drops 1 and caches 2.
     */
    boolean hasMore() {
        while (preview.hasMore()) {
            if ((this.cacheNext = next()) != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * 生成头部流
     */
    public static <T> Stream<T> Header(List<T> data) {
        // The list is copied, so later changes to the caller's list are not seen; a null list
        // gives an empty stream.
        List<T> mdata = data == null ? new ArrayList() : new ArrayList<>(data);
        return new Pipeline<Object, T>() {
            int index = 0;

            @Override
            boolean hasMore() {
                return index < mdata.size();
            }

            @Override
            T next() {
                return hasMore() ? mdata.get(index++) : null;
            }
        };
    }

    public static <T> Stream<T> Header(T[] data) {
        return new Pipeline<Object, T>() {
            // The array is not copied and its length is read once, when the stage is created.
            int size = data.length;
            int index = 0;

            @Override
            boolean hasMore() {
                return index < size;
            }

            @Override
            T next() {
                return hasMore() ? data[index++] : null;
            }
        };
    }

    @Override
    public Stream<P_OUT> filter(Stream.Predicate<P_OUT> predicate) {
        return new Pipeline<P_OUT, P_OUT>(this,
                (item) -> {
                    return !predicate.test(item) ? null : item;
                });
    }

    @Override
    public <Z> Stream<Z> map(Stream.Function<P_OUT, Z> mapper) {
        return new Pipeline<P_OUT, Z>(this, mapper);
    }

    @Override
    public DoublePipeline mapToDouble(Stream.Function<P_OUT, Double> mapper) {
        return new DoublePipeline<P_OUT>(this, mapper);
    }

    @Override
    public Stream<P_OUT> distinct() {
        // Seen items sit in a list checked with equals, a linear scan per element.
        List<P_OUT> list = new ArrayList<>();
        return new Pipeline<P_OUT, P_OUT>(this, item -> {
            if (list.contains(item)) {
                return null;
            }
            list.add(item);
            return item;
        });
    }

    @Override
    public void forEach(Stream.Consumer<P_OUT> consumer) {
        while (this.hasMore()) {
            consumer.accept(next());
        }
    }

    @Override
    public void forEach(Stream.ForEachConsumer<P_OUT> consumer) {
        int index = 0;
        while (this.hasMore()) {
            consumer.accept(next(), index++);
        }
    }

    @Override
    public P_OUT findFirst() {
        return this.hasMore() ? next() : null;
    }

    @Override
    public Stream<P_OUT> sorted(Comparable<P_OUT> comparator) {
        return new SortedPipeline<>(this, comparator);
    }

    @Override
    public Stream<P_OUT> peek(Stream.Consumer<P_OUT> action) {
        return new Pipeline<P_OUT, P_OUT>(this, item -> {
            action.accept(item);
            return item;
        });
    }

    @Override
    public Stream<P_OUT> limit(long maxSize) {
        // The counter lives in an array so the lambda can update it; after maxSize items, later
        // ones are dropped but still pulled from upstream until it runs out.
        int[] counter = { 0 };
        return new Pipeline<P_OUT, P_OUT>(this, item -> {
            if (counter[0] < maxSize) {
                counter[0]++;
                return item;
            }
            return null;
        });
    }

    @Override
    public Stream<P_OUT> skip(long n) {
        int[] counter = {0};
        return new Pipeline<P_OUT, P_OUT>(this, (item) -> {
            if (counter[0] < n) {
                counter[0]++;
                return null;
            }
            return item;
        });
    }

    @Override
    public int count() {
        int counter = 0;
        while (this.hasMore()) {
            next();
            counter++;
        }
        return counter;
    }

    @Override
    public <A, R> A collect(Collector<R, A> collector) {
        A result = collector.supplier().get();
        while (this.hasMore()) {
            R val = (R) next();
            collector.accumulator().accept(result, val);
        }
        return result;
    }

}
