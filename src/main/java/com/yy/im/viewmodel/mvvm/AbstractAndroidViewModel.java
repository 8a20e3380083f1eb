/*
 * Base for application-scoped view models: it gives empty default hooks for view, page and
 * lifecycle events, so subclasses override only the ones they use, and it joins the lifecycle
 * observer type through ViewModelObserver.
 */
package com.yy.im.viewmodel.mvvm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

public abstract class AbstractAndroidViewModel extends AndroidViewModel implements ViewModelObserver {
    public AbstractAndroidViewModel(@NonNull Application application) {
        super(application);
    }

    public void onViewCreated() {

    }

    public void onViewDestroyed() {

    }

    public void onResume() {

    }

    public void onPause() {

    }

    public void onStop() {

    }

    public void onEnter() {

    }

    public void onLeave() {

    }

    public void onRefresh2() {

    }

    public void onWindowShow() {
    }

    public void onInit() {

    }

    public void onDetach() {
    }
}
