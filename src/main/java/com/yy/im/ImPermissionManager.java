/*
 * Tracks four platform permissions (Facebook, contacts, location and Zalo) through shared
 * CheckStatus objects taken from the platform permission module's data, and forwards their changes
 * to a PermissionEventListener by platform index. bindStates attaches KVO observers to those
 * status objects, and the annotated handlers report permission, upload and need-upload changes. On
 * authorization the handlers ask the module to upload Facebook friends or contacts, or request a
 * location fix. startChecks and stopChecks form a pair: start registers the location listener,
 * refreshes every permission and asks whether Facebook and contacts need an upload, while stop
 * removes the listener and the bindings so the next start rebinds. The module reference may be
 * resolved late, so each call site looks it up again while it is null.
 */
package com.yy.im;

import android.app.Activity;

import com.yy.appbase.kvo.CheckStatus;
import com.yy.appbase.kvo.moduledata.PlatformPermissionModuleData;
import com.yy.appbase.kvomodule.KvoModuleManager;
import com.yy.appbase.kvomodule.module.PlatformPermissionModule;
import com.yy.appbase.service.model.NetCheckUpload;
import com.yy.base.env.RuntimeContext;
import com.yy.base.event.kvo.Kvo;
import com.yy.base.event.kvo.KvoEventIntent;
import com.yy.base.event.kvo.KvoMethodAnnotation;
import com.yy.im.interfaces.PermissionEventListener;
import com.yy.location.ILocationChangedListener;
import com.yy.location.LocationHelper;
import com.yy.location.LocationInfo;

public class ImPermissionManager {

    /**
     * Passed to the module's location and contact permission calls, which need an Activity.
     */
    private Activity activity;
    // 平台下标: 0 facebook, 1 通讯录, 2 位置, 3 zalo
    private PermissionEventListener eventListener;

    /**
     * The four status fields stay null until bindStates copies them from the module data. A null
     * field is how bindStates knows a binding is still needed, and every handler returns early
     * while its field is null.
     */
    private CheckStatus facebookState = null;
    private CheckStatus contactState = null;
    private CheckStatus locationState = null;
    private CheckStatus zaloState = null;
    /**
     * started makes startChecks run once per start/stop cycle. bindingsRemoved records that
     * stopChecks unbound at least one state, so the next startChecks must bind again.
     */
    private boolean started = false;
    private boolean bindingsRemoved = false;
    private PlatformPermissionModule permissionModule = null;

    /**
     * Resolves the module now if the KVO environment is ready, otherwise defers the lookup to an
     * init callback. If the module is not registered, debuggable builds throw and release builds
     * leave permissionModule null for later call sites to retry.
     */
    public ImPermissionManager(final Activity activity, final PermissionEventListener eventListener) {
        this.activity = activity;
        this.eventListener = eventListener;
        if (KvoModuleManager.isKvoInitEnved()) {
            permissionModule = KvoModuleManager.getModule(PlatformPermissionModule.class);
            if (permissionModule == null) {
                if (RuntimeContext.sIsDebuggable) {
                    throw new RuntimeException("MultiPlatFormBizDataModel can be use only after register PlatformPermissionModule!!");
                }
                return;
            }
        } else {
            KvoModuleManager.addInitEnvCallback(new KvoModuleManager.InitEnvCallback() {
                @Override
                public void onInitEnv() {
                    permissionModule = KvoModuleManager.getModule(PlatformPermissionModule.class);
                    if (permissionModule == null) {
                        if (RuntimeContext.sIsDebuggable) {
                            throw new RuntimeException("MultiPlatFormBizDataModel can be use only after register PlatformPermissionModule!!");
                        }
                        return;
                    }
                }
            });
        }
    }

    /**
     * Must run before the first startChecks, which rebinds only after stopChecks; without it the
     * status fields stay null and refreshPermissions touches only location. A field is bound only
     * while it is null, so repeat calls add no duplicate bindings. The module data is dereferenced
     * without a null check. Only Facebook and contacts get a third binding, on their
     * checkNeedUpload object.
     */
    public void bindStates() {
        PlatformPermissionModuleData data =  KvoModuleManager.getModuleData(PlatformPermissionModule.class);
        if (facebookState == null) {
            facebookState = data.facebookState;
            Kvo.addKvoBinding(facebookState,this,"onUploadFacebookEvent");
            Kvo.addKvoBinding(facebookState,this,"onFacebookPermissionChange");
            Kvo.addKvoBinding(facebookState.checkNeedUpload,this,"onFbCheckNeeUploadEvent");
        }
        if (contactState == null) {
            contactState = data.contactState;
            Kvo.addKvoBinding(contactState,this,"onUploadContactEvent");
            Kvo.addKvoBinding(contactState,this,"onContactPermissionChange");
            Kvo.addKvoBinding(contactState.checkNeedUpload,this,"onContactCheckNeeUploadEvent");
        }
        if (locationState == null) {
            locationState = data.locationState;
            Kvo.addKvoBinding(locationState,this,"onLocationPermissionChange");
            Kvo.addKvoBinding(locationState,this,"onUploadLocationEvent");
        }
        if (zaloState == null) {
            zaloState = data.zaloState;
            Kvo.addKvoBinding(zaloState,this,"onZaloPermissionChange");
        }
    }

    @KvoMethodAnnotation(
            name = "finishCheck",
            sourceClass = NetCheckUpload.class,
            thread = 1
    )
    public void onFbCheckNeeUploadEvent(KvoEventIntent intent) {
        // Once Facebook data has been uploaded, need-upload results are no longer reported.
        if (facebookState == null || facebookState.hasUpload) {
            return;
        }
        eventListener.onCheckNeedUpload(0,facebookState.checkNeedUpload);
        // Only a successful check that says an upload is needed re-sends the current permission
        // state to the module. A failed check, or need == false, only informs the listener.
        if (facebookState.checkNeedUpload.dataStatus.isSuccess() && facebookState.checkNeedUpload.need) {
            if (permissionModule == null) {
                permissionModule = KvoModuleManager.getModule(PlatformPermissionModule.class);
            }
            if (permissionModule != null) {
                permissionModule.facebookPermission(facebookState.permissionState);// 触发一次权限监听刷新
            }
        }
    }

    @KvoMethodAnnotation(
            name = "finishCheck",
            sourceClass = NetCheckUpload.class,
            thread = 1
    )
    public void onContactCheckNeeUploadEvent(KvoEventIntent intent) {
        // Once contacts have been uploaded, need-upload results are ignored.
        if (contactState == null || contactState.hasUpload) {
            return;
        }
        eventListener.onCheckNeedUpload(1,contactState.checkNeedUpload);
        if (contactState.checkNeedUpload.dataStatus.isSuccess() && contactState.checkNeedUpload.need) {
            if (permissionModule == null) {
                permissionModule = KvoModuleManager.getModule(PlatformPermissionModule.class);
            }
            if (permissionModule != null) {
                permissionModule.contactPermission(activity, contactState.permissionState);// 触发一次权限监听刷新
            }
        }
    }


    @KvoMethodAnnotation(
            name = "permissionState",
            sourceClass = CheckStatus.class,
            thread = 1
    )
    public void onFacebookPermissionChange(KvoEventIntent intent) {
        // The annotation matches any CheckStatus, so only events raised by the bound Facebook
        // status object get past this identity check.
        if (intent.source() != facebookState) {
            return;
        }
        if (facebookState == null || facebookState.permissionState == CheckStatus.UNCHECK) { // 还没检查过
            return;
        }
        eventListener.onPermissionChanged(0,facebookState.permissionState);
        // Only AUTH starts the friend-list upload; every other checked state is just reported.
        if (facebookState.permissionState == CheckStatus.AUTH) {// 和后台通信
            if (permissionModule == null) {
                permissionModule = KvoModuleManager.getModule(PlatformPermissionModule.class);
            }
            if (permissionModule != null) {
                permissionModule.uploadFacebookFriendList();
            }
        }
    }

    @KvoMethodAnnotation(
            name = "permissionState",
            sourceClass = CheckStatus.class,
            thread = 1
    )
    public void onContactPermissionChange(KvoEventIntent intent) {
        // Filters out permissionState events from status objects other than the bound contacts
        // state.
        if (intent.source() != contactState) {
            return;
        }
        if (contactState == null || contactState.permissionState == CheckStatus.UNCHECK) { // 还没检查过
            return;
        }
        eventListener.onPermissionChanged(1,contactState.permissionState);
        // Only AUTH starts the contacts upload; other checked states are just reported with index
        // 1.
        if (contactState.permissionState == CheckStatus.AUTH) {// 和后台通信
            if (permissionModule == null) {
                permissionModule = KvoModuleManager.getModule(PlatformPermissionModule.class);
            }
            if (permissionModule != null) {
                permissionModule.uploadContacts();
            }
        }
    }

    @KvoMethodAnnotation(
            name = "permissionState",
            sourceClass = CheckStatus.class,
            thread = 1
    )
    public void onLocationPermissionChange(KvoEventIntent intent) {
        if (intent.source() != locationState) {
            return;
        }
        if (locationState == null || locationState.permissionState == CheckStatus.UNCHECK) { // 还没检查过
            return;
        }
        eventListener.onPermissionChanged(2, locationState.permissionState);
        // A cached location (getLocationInfo(true) not null) already counts as uploaded. Setting
        // hasUpload fires onUploadLocationEvent through the hasUpload binding.
        if (LocationHelper.getLocationInfo(true) != null) {
            locationState.setValue("hasUpload", true);
        }
        if (locationState.permissionState == CheckStatus.AUTH) {
            // With permission granted, a fresh fix is requested, and its outcome arrives in
            // locationListener.
            LocationHelper.location();
        }
    }

    @KvoMethodAnnotation(
            name = "permissionState",
            sourceClass = CheckStatus.class,
            thread = 1
    )
    public void onZaloPermissionChange(KvoEventIntent intent) {
        if (intent.source() != zaloState) {
            return;
        }
        if (zaloState == null || zaloState.permissionState == CheckStatus.UNCHECK) { // 还没检查过
            return;
        }
        // Zalo has no upload step, so its changes are only reported.
        eventListener.onPermissionChanged(3, zaloState.permissionState);
    }

    @KvoMethodAnnotation(
            name = "hasUpload",
            sourceClass = CheckStatus.class,
            thread = 1
    )
    public void onUploadFacebookEvent(KvoEventIntent intent) {
        // Reports index 0 whenever the bound hasUpload changes. Unlike the permission handlers, it
        // has no source check.
        if (facebookState == null) {
            return;
        }
        eventListener.onUploadStateChanged(0,facebookState.hasUpload);
    }


    @KvoMethodAnnotation(
            name = "hasUpload",
            sourceClass = CheckStatus.class,
            thread = 1
    )
    public void onUploadContactEvent(KvoEventIntent intent) {
        if (contactState == null) {
            return;
        }
        eventListener.onUploadStateChanged(1,contactState.hasUpload);
    }


    @KvoMethodAnnotation(
            name = "hasUpload",
            sourceClass = CheckStatus.class,
            thread = 1
    )
    public void onUploadLocationEvent(KvoEventIntent intent) {
        if (locationState == null) {
            return;
        }
        eventListener.onUploadStateChanged(2,locationState.hasUpload);
    }

    /**
     * Mirrors location results into locationState.hasUpload: a failure sets it false and any
     * change sets it true. The hasUpload binding relays either value to the listener as index 2.
     */
    private ILocationChangedListener locationListener = new ILocationChangedListener() {
        @Override
        public void onLocationFailed(int i, String s) {
            if (locationState != null) {
                locationState.setValue("hasUpload", false);
            }
        }

        @Override
        public void onLocationChanged(LocationInfo locationInfo, boolean b) {
            if (locationState != null) {
                locationState.setValue("hasUpload", true);
            }
        }
    };

    public void startChecks() {
        if (started) {
            return;
        }
        started = true;
        // Clearing the fields is required because bindStates binds only null fields, and
        // stopChecks leaves the old references in place.
        if (bindingsRemoved) {
            bindingsRemoved = false;
            facebookState = null;
            contactState = null;
            locationState = null;
            zaloState = null;
            bindStates();
        }
        // Removing before adding keeps a single registration even if the listener is still
        // attached.
        LocationHelper.removeLocationListener(locationListener);
        LocationHelper.addLocationListener(locationListener);
        refreshPermissions();
        // 检查 facebook 和通讯录是否需要上传
        if (permissionModule != null) {
            // Neither upload check runs while permissionModule is still null after
            // refreshPermissions tried to resolve it.
            permissionModule.checkUploadFb(null);
            permissionModule.checkUploadContacts(null);
        }
    }

    /**
     * True as soon as any one of the four states is AUTH. Null (unbound) states count as not
     * authorized, so before bindStates this returns false.
     */
    public boolean hasAuthorizedPermission() {
        if (facebookState != null && facebookState.permissionState == CheckStatus.AUTH) {
            return true;
        }
        if (contactState != null && contactState.permissionState == CheckStatus.AUTH) {
            return true;
        }

        if (zaloState != null && zaloState.permissionState == CheckStatus.AUTH) {
            return true;
        }

        if (locationState != null && locationState.permissionState == CheckStatus.AUTH) {
            return true;
        }
        return false;
    }

    /**
     * For Facebook, EXPIRE also counts as unauthorized, while contacts and location must be
     * exactly UNAUTH. Zalo is not considered, and any null field gives false. Example: Facebook
     * EXPIRE, contacts UNAUTH and location UNAUTH gives true; the same with location UNCHECK gives
     * false.
     */
    public boolean hasAllUnauthorized() {
        // facebook、通讯录、位置权限都是checked，且都未授权时才返回true
        // facebook
        if (facebookState != null
                && (facebookState.permissionState == CheckStatus.UNAUTH || facebookState.permissionState == CheckStatus.EXPIRE)
                && contactState != null && contactState.permissionState == CheckStatus.UNAUTH && locationState != null && locationState.permissionState == CheckStatus.UNAUTH) {
            return true;
        }
        return false;
    }

    // 刷新各平台权限状态
    public void refreshPermissions() {
        // Re-sends each bound state's current value to the module. Location is refreshed from the
        // activity alone, so it runs even before bindStates has filled locationState.
        if (permissionModule == null) {
            permissionModule = KvoModuleManager.getModule(PlatformPermissionModule.class);
        }
        if (permissionModule != null) {
            if (facebookState != null) {
                permissionModule.facebookPermission(facebookState.permissionState);
            }
            permissionModule.locationPermission(activity);
            if (contactState != null) {
                permissionModule.contactPermission(activity, contactState.permissionState);
            }
            if (zaloState != null) {
                permissionModule.zaloPermission(zaloState.permissionState);
            }
        }
    }

    public void stopChecks() {
        // The location listener and the KVO bindings are removed; startChecks binds again.
        started = false;
        LocationHelper.removeLocationListener(locationListener);
        if (facebookState != null) {
            Kvo.removeKvoBinding(facebookState,this,"onUploadFacebookEvent");
            Kvo.removeKvoBinding(facebookState,this,"onFacebookPermissionChange");
            Kvo.removeKvoBinding(facebookState.checkNeedUpload,this,"onFbCheckNeeUploadEvent");
            // bindingsRemoved turns true only if at least one field was bound. The fields keep
            // their references, so hasAuthorizedPermission and hasAllUnauthorized still read the
            // last known states after a stop.
            bindingsRemoved = true;
        }
        if (contactState != null) {
            Kvo.removeKvoBinding(contactState,this,"onUploadContactEvent");
            Kvo.removeKvoBinding(contactState,this,"onContactPermissionChange");
            Kvo.removeKvoBinding(contactState.checkNeedUpload,this,"onContactCheckNeeUploadEvent");
            bindingsRemoved = true;
        }
        if (locationState != null) {
            Kvo.removeKvoBinding(locationState,this,"onLocationPermissionChange");
            Kvo.removeKvoBinding(locationState,this,"onUploadLocationEvent");
            bindingsRemoved = true;
        }
        if (zaloState != null) {
            Kvo.removeKvoBinding(zaloState,this,"onZaloPermissionChange");
            bindingsRemoved = true;
        }
    }
}
