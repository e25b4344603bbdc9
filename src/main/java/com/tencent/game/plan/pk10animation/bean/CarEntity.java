/*
 * Holds one car's fixed number, its CarView and a float value that orders cars, set directly or
 * copied from the view.
 */
package com.tencent.game.plan.pk10animation.bean;

import androidx.annotation.NonNull;

import com.tencent.game.plan.pk10animation.view.CarView;

public class CarEntity implements Comparable<CarEntity> {

    // 赛车号码
    private final int carNumber;
    // 赛车值
    private float carValue;
    // 赛车View
    private CarView carView;

    @Override
    public int compareTo(@NonNull CarEntity o) {
        // Orders ascending by carValue. Equal values compare as 0.
        return Float.compare(carValue, o.carValue);
    }

    public void setCarValue(float value){
        carValue=value;
    }

    /**
     * 从赛车View同步当前值
     */
    public void resetValue() {
        // Replaces any value given through setCarValue; throws NullPointerException if carView is
        // null.
        carValue = carView.getCurrentValue();
    }

    public final int getCarNumber() {
        return carNumber;
    }

    public final float getCarValue() {
        return carValue;
    }

    public final CarView getCarView() {
        return carView;
    }

    /**
     * Only carNumber is final, but carView has no setter here, so it stays the view passed in.
     */
    public CarEntity(int carNumber, float carValue, CarView carView) {
        this.carNumber = carNumber;
        this.carValue = carValue;
        this.carView = carView;
    }
}
