// Stand-in for the app's framework (not part of this module): what the host hands the modules.
// new Environment(activity) makes a fresh app: the window stack as the Activity's content view,
// a new MsgDispatcher and NotificationCenter, no proto notify listeners, waiting background tasks or
// statistics events left, and the service manager (installed in ServiceManagerProxy, already holding IControllerRegistryService).
package com.yy.framework.core;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.yy.appbase.service.ControllerRegistry;
import com.yy.appbase.service.IControllerRegistryService;
import com.yy.appbase.service.IServiceManager;
import com.yy.appbase.service.ServiceManager;
import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.base.env.RuntimeContext;
import com.yy.framework.core.ui.WindowManager;

public class Environment {
    private final FragmentActivity activity;
    private final WindowManager windowManager;
    private final ServiceManager serviceManager;

    public Environment(FragmentActivity activity) {
        this.activity = activity;
        RuntimeContext.sApplicationContext = activity.getApplicationContext();
        MsgDispatcher.reset();
        NotificationCenter.reset();
        com.yy.hiyo.proto.ProtoManager.reset();
        com.yy.base.taskexecutor.YYTaskExecutor.cancelAll();
        com.yy.yylite.commonbase.hiido.HiidoStatis.EVENTS.clear();
        windowManager = new WindowManager(activity);
        serviceManager = new ServiceManager(this);
        ServiceManagerProxy.setup(serviceManager);
        final ControllerRegistry registry = new ControllerRegistry(this);
        serviceManager.setService(IControllerRegistryService.class, new IServiceManager.ServiceCreator() {
            @Override
            public Object create(Environment environment, IServiceManager manager) {
                return registry;
            }
        });
    }

    public Context getContext() {
        return activity;
    }

    public FragmentActivity getActivity() {
        return activity;
    }

    public WindowManager getWindowManager() {
        return windowManager;
    }

    public IServiceManager getServiceManager() {
        return serviceManager;
    }
}
