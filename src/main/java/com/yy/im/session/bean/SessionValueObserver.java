/*
 * Observer that reports each new value together with the int computed from the previous value. The
 * first call gets 0 as the old value.
 */
package com.yy.im.session.bean;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

public abstract class SessionValueObserver<T> implements Observer<T> {
    private int lastValue;
    @Override
    public final void onChanged(@Nullable T v) {
        // The old value must be passed before computeValue overwrites lastValue.
        onValueChanged(v, lastValue);
        lastValue = computeValue(v);
    }

    public abstract void onValueChanged(T v, int oldValue);
    public abstract int computeValue(T v);
}
