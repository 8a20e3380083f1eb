/*
 * Base view model that links an activity-scoped instance to services and listens for global login
 * and foreground notifications. The constructor registers for both notifications and onCleared
 * unregisters them, so each instance stays subscribed for its whole lifetime. createViewModel gets
 * or creates the instance for an activity and then injects the activity, dialog link manager and
 * service manager. Callers should go through it before relying on getActivity or
 * getServiceManager.
 */
package com.yy.im.viewmodel;

import android.app.Activity;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.yy.appbase.service.IServiceManager;
import com.yy.framework.core.INotify;
import com.yy.framework.core.Notification;
import com.yy.framework.core.NotificationCenter;
import com.yy.framework.core.NotificationDef;
import com.yy.framework.core.ui.dialog.frame.DialogLinkManager;
import com.yy.im.viewmodel.mvvm.AbstractAndroidViewModel;

import java.lang.ref.WeakReference;

public class BizViewModel extends AbstractAndroidViewModel implements INotify {
    private IServiceManager serviceManager;
    /**
     * The activity is held weakly, so getActivity returns null once it has been collected or if
     * setActivity was never called.
     */
    private WeakReference<Activity> activityRef;
    private WeakReference<DialogLinkManager> dialogLinkManager;

    public BizViewModel(@NonNull Application application) {
        super(application);
        NotificationCenter.getGlobalInstance().register(NotificationDef.N_LOGIN_ACCOUNT_CHANGED, this);
        NotificationCenter.getGlobalInstance().register(NotificationDef.N_FOREGROUND_CHANGE, this);
    }

    public IServiceManager getServiceManager() {
        return serviceManager;
    }

    protected BizViewModel setServiceManager(IServiceManager serviceManager) {
        this.serviceManager = serviceManager;
        return this;
    }

    protected BizViewModel setDialogLinkManager(DialogLinkManager dialogLinkManager) {
        this.dialogLinkManager = new WeakReference<>(dialogLinkManager);
        return this;
    }

    public Activity getActivity() {
        return activityRef != null ? activityRef.get() : null;
    }

    protected BizViewModel setActivity(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
        return this;
    }

    @Override
    public void notify(Notification notification) {
        if (notification.id == NotificationDef.N_LOGIN_ACCOUNT_CHANGED) {
            onLoginAccountChanged();
        } else if (notification.id == NotificationDef.N_FOREGROUND_CHANGE) {
            // extObj must be a non-null Boolean: true means the app came to the foreground and
            // calls onResume, false calls onPause. Any other notification id is ignored.
            if ((Boolean) notification.extObj) {
                onResume();
            } else {
                onPause();
            }
        }
    }

    /**
     * Hook for subclasses, empty by default.
     */
    protected void onLoginAccountChanged() {}

    @Override
    protected void onCleared() {
        super.onCleared();
        // This pairs with the registrations in the constructor, so the notification center stops
        // calling a cleared model.
        NotificationCenter.getGlobalInstance().unregister(NotificationDef.N_LOGIN_ACCOUNT_CHANGED, this);
        NotificationCenter.getGlobalInstance().unregister(NotificationDef.N_FOREGROUND_CHANGE, this);
    }

    public static <VM extends BizViewModel> VM createViewModel(final FragmentActivity activity, Class<VM> vmClz, IServiceManager serviceManager, DialogLinkManager dialogLinkManager) {
        ViewModelProvider viewModelProvider = ViewModelProviders.of(activity);
        // The provider is scoped to the activity, so repeat calls with the same class return the
        // same instance and simply apply the three setters again.
        VM viewModel = viewModelProvider.get(vmClz);
        // init View Model, pass service manager to models.
        //set activity reference.
        viewModel.setActivity(activity);
        viewModel.setDialogLinkManager(dialogLinkManager);
        viewModel.setServiceManager(serviceManager);
        return viewModel;
    }

}
