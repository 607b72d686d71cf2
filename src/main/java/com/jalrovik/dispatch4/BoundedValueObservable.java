package com.jalrovik.dispatch4;

import java.util.Observable;

public final class BoundedValueObservable extends Observable {
    public int maxValue = 9999;
    public int minValue = -999;
    public int value;

    // Clamps the new value to the bounds and notifies observers with the previous value.
    public final void setValue(int i) {
        int max = Math.min(Math.max(i, this.minValue), this.maxValue);
        int i2 = this.value;
        this.value = max;
        setChanged();
        notifyObservers(Integer.valueOf(i2));
    }
}
