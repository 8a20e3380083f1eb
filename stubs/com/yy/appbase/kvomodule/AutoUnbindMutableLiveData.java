// Stand-in for the app's base library (com.yy.appbase, not part of this module): AutoUnbindMutableLiveData.
package com.yy.appbase.kvomodule;

import androidx.lifecycle.MutableLiveData;

/** A MutableLiveData (observers are removed by their owners' lifecycles as usual). */
public class AutoUnbindMutableLiveData<T> extends MutableLiveData<T> {
}
