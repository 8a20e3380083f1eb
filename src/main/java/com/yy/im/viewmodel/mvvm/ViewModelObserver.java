/*
 * Marker interface tying view models to the androidx LifecycleObserver type.
 */
package com.yy.im.viewmodel.mvvm;

import androidx.lifecycle.LifecycleObserver;

public interface ViewModelObserver extends LifecycleObserver {
}
