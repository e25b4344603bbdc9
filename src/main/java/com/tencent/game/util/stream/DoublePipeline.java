/*
 * Numeric terminal operations over a stage whose elements were mapped to Double, each draining the
 * upstream through hasMore and next.
 */
package com.tencent.game.util.stream;

public class DoublePipeline<P_IN> extends Pipeline<P_IN, Double> {

    public DoublePipeline(Pipeline<?, P_IN> preview, Stream.Function<P_IN, Double> action) {
        super(preview, action);
    }

    /**
     * 求和
     *
     * @return 和
     */
    public double sum() {
        // An empty stream sums to 0.
        double sum = 0;
        while (hasMore()) {
            sum += next();
        }
        return sum;
    }

    /**
     * 获取最大值
     *
     * @return 最大值
     */
    public Double max() {
        // Stays null when no element arrives, so an empty stream yields null rather than a number;
        // min works the same way.
        Double max = null;
        while (hasMore()) {
            Double val = next();
            if (max == null || val > max) {
                max = val;
            }
        }
        return max;
    }

    /**
     * 最小值
     *
     * @return 最小值
     */
    public Double min() {
        Double min = null;
        while (hasMore()) {
            Double val = next();
            if (min == null || val < min) {
                min = val;
            }
        }
        return min;
    }
}
