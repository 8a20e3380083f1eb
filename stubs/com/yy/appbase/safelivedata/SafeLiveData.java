// Stand-in for the app's base library (com.yy.appbase, not part of this module): SafeLiveData.
package com.yy.appbase.safelivedata;

import android.os.Looper;
import androidx.lifecycle.MutableLiveData;

/** A MutableLiveData whose setValue may be called from any thread. */
public class SafeLiveData<T> extends MutableLiveData<T> {
    @Override
    public void setValue(T value) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.setValue(value);
        } else {
            postValue(value);
        }
    }
}
