/*
 * Drives the add-friends page for three sources (contacts, facebookState and zaloState), each
 * backed by a shared CheckStatus from PlatformPermissionModuleData. For each source it binds Kvo
 * handlers, checks permission and upload status, and uploads the friend list once permission is
 * AUTH and the server answer says an upload is needed. Writes to permissionState and hasUpload
 * come back through the Kvo handlers, which re-enter the check and upload chain.
 * onFriendTypeSelected is the user entry point: it opens the detail page for a ready source, and
 * otherwise requests permission or starts a bind or login. onInit must run first, because it sets
 * activity and the bindings; release undoes the upload bindings, resets hasUpload and cancels the
 * delayed page-show report.
 */
package com.yy.im.addfriend;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;

import androidx.annotation.NonNull;

import com.yy.appbase.account.AccountUtil;
import com.yy.appbase.http.BaseResponseBean;
import com.yy.appbase.http.INetRespCallback;
import com.yy.appbase.kvo.CheckStatus;
import com.yy.appbase.kvo.moduledata.PlatformPermissionModuleData;
import com.yy.appbase.kvomodule.KvoModuleManager;
import com.yy.appbase.kvomodule.module.PlatformPermissionModule;
import com.yy.appbase.permission.helper.IPermissionListener;
import com.yy.appbase.permission.helper.PermissionHelper;
import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.appbase.service.callback.ICheckNeedUpload;
import com.yy.appbase.service.model.NetCheckUpload;
import com.yy.appbase.ui.dialog.OkCancelDialog;
import com.yy.appbase.ui.dialog.ProgressDialog;
import com.yy.base.event.kvo.Kvo;
import com.yy.base.event.kvo.KvoEventIntent;
import com.yy.base.event.kvo.KvoMethodAnnotation;
import com.yy.base.event.kvo.KvoSource;
import com.yy.base.logger.MLog;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.ResourceUtils;
import com.yy.framework.core.BaseMsgDef;
import com.yy.framework.core.MsgDispatcher;
import com.yy.framework.core.ui.dialog.frame.DialogLinkManager;
import com.yy.hiyo.im.IAddFriendService;
import com.yy.hiyo.im.ImBaseMsgDef;
import com.yy.hiyo.im.base.FriendRedPointBean;
import com.yy.hiyo.im.base.INewFriendListener;
import com.yy.hiyo.login.base.IBindThirdPartyAccountCallBack;
import com.yy.hiyo.login.base.IThirdPartyAuthorizationCallBack;
import com.yy.hiyo.mvp.base.BasePresenter;
import com.yy.hiyo.mvp.base.IMvpContext;
import com.yy.im.R;
import com.yy.im.addfriend.hiido.FriendHiidoReport;

import javax.annotation.Nonnull;

import okhttp3.Call;

import org.jetbrains.annotations.NotNull;

/**
 * Each state field stays null until its bind method finds PlatformPermissionModuleData. Callers
 * test for null before reaching the upload helpers, which dereference the state without a check.
 */
class NewAddFriendsPresenter extends BasePresenter<IMvpContext> implements INewFriendListener, AddFriendContract.AddFriendPresenter {

    /**
     * Receives new-friend red points. It stays null until attachView, and until then onNewFriend
     * drops them.
     */
    private AddFriendContract.AddFriendView redPointListener;
    /**
     * These objects are shared with the permission module. This presenter writes some of their
     * fields (hasFastCheck, hasUpload, permissionState), so other observers of the same objects
     * see those writes.
     */
    private CheckStatus facebookState = null;
    private CheckStatus contactState = null;
    private CheckStatus zaloState = null;
    /**
     * 通讯录授权后等待上传结果，期间展示进度弹窗
     */
    private boolean awaitingContactGrant = false;
    /**
     * Set to true only by ThirdPartyAuthCallback after a successful authorization.
     */
    boolean facebookBound = false;
    private boolean facebookBindPending = false;
    /**
     * Taken from the MVP context in onInit. It is package-visible because the callback classes
     * read it directly for toasts.
     */
    Activity activity;
    private DialogLinkManager dialogLinkManager;
    private ProgressDialog progressDialog;
    /**
     * Zero means the entry source is unknown, and the page-show report is skipped until
     * onSourceChanged sets a non-zero value.
     */
    private int reportSource = 0;

    /**
     * The cast to Activity must come before the binds, because the contact permission check and
     * the toasts use activity. The state binds run before scheduleReport so the delayed report can
     * see the states they set.
     */
    @Override
    public void onInit(@Nonnull IMvpContext mvpContext) {
        super.onInit(mvpContext);
        // Assumes the MVP context is an Activity; any other Context throws ClassCastException
        // here.
        activity = (Activity) mvpContext.getContext();
        ((IAddFriendService) ServiceManagerProxy.getInstance().getService(IAddFriendService.class)).addNewFriendNotifyListener(this);
        // Unlike the facebook and zalo binds, this one has no uid check, so the contact flow
        // starts even when AccountUtil.getUid() is 0 or less.
        bindContactState();
        bindFacebookState();
        bindZaloState();
        scheduleReport();
    }

    @Override
    public void attachView(@NotNull AddFriendContract.AddFriendView uiCallBacks) {
        this.redPointListener = uiCallBacks;
    }

    /**
     * Binds to the shared contact CheckStatus once. The upload binding is redone on every call, so
     * it is restored after release removes it.
     */
    private void bindContactState() {
        if (contactState == null) {
            KvoSource kvoData = KvoModuleManager.getModuleData(PlatformPermissionModule.class);
            // If the module data is missing or of another type, contactState stays null and every
            // contact path returns early. A later call tries the lookup again.
            if (!(kvoData instanceof PlatformPermissionModuleData)) {
                return;
            }
            PlatformPermissionModuleData data = (PlatformPermissionModuleData) kvoData;
            contactState = data.contactState;
            // Pairing a remove with the add keeps a repeated first-time bind from registering the
            // permission handler twice.
            Kvo.removeKvoBinding(contactState, this, "onContactPermissionChange");
            Kvo.addKvoBinding(contactState, this, "onContactPermissionChange");
        }
        Kvo.removeKvoBinding(contactState, this, "onUploadContactEvent");
        Kvo.addKvoBinding(contactState, this, "onUploadContactEvent");
        checkContactPermission();
        checkContactUpload();
    }

    /**
     * Passes the current permissionState to the module along with the activity. Any resulting
     * write to permissionState reaches onContactPermissionChange through the Kvo binding.
     */
    private void checkContactPermission() {
        if (contactState == null) {
            return;
        }
        MLog.info("NewAddFriendsPresenter", "check contact permission");
        ((PlatformPermissionModule) KvoModuleManager.getModule(PlatformPermissionModule.class)).contactPermission(activity, contactState.permissionState);
    }

    /**
     * Skipped once hasUpload is true. On success the NetCheckUpload argument is ignored, and
     * uploadContactsIfNeeded decides from contactState.checkNeedUpload instead. Errors are only
     * logged, so nothing retries until the next bind.
     */
    private void checkContactUpload() {
        if (contactState == null || contactState.hasUpload) {
            return;
        }
        MLog.info("NewAddFriendsPresenter", "checkUploadContacts");
        ((PlatformPermissionModule) KvoModuleManager.getModule(PlatformPermissionModule.class)).checkUploadContacts(new ICheckNeedUpload() {
            @Override
            public void onSuccess(NetCheckUpload upload) {
                uploadContactsIfNeeded();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                MLog.info("NewAddFriendsPresenter", "checkUploadContact err " + errorCode + " msg" + errorMsg);
            }
        });
    }

    /**
     * When contactState is null, this only ends a pending grant. The first time hasUpload is seen
     * true, it sets hasFastCheck. If a grant was pending, it closes the progress dialog and opens
     * detail page type 1 only when the state is AUTH and hasUpload is true. A grant that ends with
     * hasUpload still false therefore closes the dialog without navigating.
     */
    @KvoMethodAnnotation(name = "hasUpload", sourceClass = CheckStatus.class, thread = 1)
    public void onUploadContactEvent(KvoEventIntent event) {
        if (contactState == null) {
            if (awaitingContactGrant) {
                dismissProgressDialog();
                awaitingContactGrant = false;
            }
            return;
        }
        boolean hasUpload = contactState.hasUpload;
        MLog.info("NewAddFriendsPresenter", "onUploadContactEvent hasUpload:" + hasUpload + " hasFastCheck:" + contactState.hasFastCheck);
        if (hasUpload && !contactState.hasFastCheck) {
            contactState.hasFastCheck = true;
        }
        if (awaitingContactGrant) {
            dismissProgressDialog();
            awaitingContactGrant = false;
            if (contactState != null && contactState.permissionState == CheckStatus.AUTH && contactState.hasUpload) {
                MsgDispatcher.getInstance().sendMessage(ImBaseMsgDef.OPEN_NEW_ADD_FRIENDS_DETAIL, 1);
            }
        }
    }

    /**
     * A null state or UNCHECK ends any pending grant and does nothing more. AUTH with a server
     * answer of "no upload needed" asks the server again through checkContactUpload. Every other
     * case goes to uploadContactsIfNeeded, for example a denial that writes UNAUTH, where that
     * helper does nothing because the state is not AUTH.
     */
    @KvoMethodAnnotation(name = "permissionState", sourceClass = CheckStatus.class, thread = 1)
    public void onContactPermissionChange(KvoEventIntent event) {
        if (contactState == null || contactState.permissionState == CheckStatus.UNCHECK) {
            if (awaitingContactGrant) {
                dismissProgressDialog();
                awaitingContactGrant = false;
        }
        return;
    }
        MLog.info("NewAddFriendsPresenter", "onContactPermissionChange:" + contactState.permissionState);
        if (contactState.permissionState == CheckStatus.AUTH && (contactState.checkNeedUpload != null && !contactState.checkNeedUpload.need)) {
            checkContactUpload();
} else {
            uploadContactsIfNeeded();
}
    }

    /**
     * Makes the same decision as the contact handler, for facebookState, but has no progress
     * dialog to close.
     */
    @KvoMethodAnnotation(name = "permissionState", sourceClass = CheckStatus.class, thread = 1)
    public void onFacebookPermissionChange(KvoEventIntent event) {
        if (facebookState == null || facebookState.permissionState == CheckStatus.UNCHECK) {
            return;
        }
        MLog.info("NewAddFriendsPresenter", "onFacebookPermissionChange ,p:" + facebookState.permissionState);
        if (facebookState.permissionState == CheckStatus.AUTH && (facebookState.checkNeedUpload != null && !facebookState.checkNeedUpload.need)) {
            checkFacebookUpload();
} else {
            uploadFacebookFriends();
}
    }

    /**
     * Zalo has no upload step here: on AUTH this sets hasUpload to true directly, which is enough
     * to pass the type 3 ready check in onFriendTypeSelected.
     */
    @KvoMethodAnnotation(name = "permissionState", sourceClass = CheckStatus.class, thread = 1)
    public void onZaloPermissionChange(KvoEventIntent event) {
        if (zaloState == null || zaloState.permissionState == CheckStatus.UNCHECK) {
            return;
        }
        MLog.info("NewAddFriendsPresenter", "onZaloPermissionChange:" + zaloState.permissionState);
        if (zaloState.permissionState == CheckStatus.AUTH) {
            zaloState.setValue("hasUpload", true);
}
    }

        /**
         * Mirrors the contact upload handler but with no progress dialog and no navigation; it
         * only marks hasFastCheck once hasUpload is true.
         */
        @KvoMethodAnnotation(name = "hasUpload", sourceClass = CheckStatus.class)
    public void onUploadFBEvent(KvoEventIntent event) {
        if (facebookState == null) {
            return;
        }
        boolean hasUpload = facebookState.hasUpload;
        MLog.info("NewAddFriendsPresenter", "onUploadFBEvent hasUpload:" + hasUpload + " hasFastCheck:" + facebookState.hasFastCheck);
        if (hasUpload) {
            facebookState.hasFastCheck = true;
        }
    }

    /**
     * Uploads only when the state is AUTH, the server answer says an upload is needed, and none
     * has been done yet. An AUTH state that fails those checks logs and ends a pending grant, so
     * the progress dialog from requestContactPermission is closed. A non-AUTH state does nothing
     * at all.
     */
    private void uploadContactsIfNeeded() {
        if (contactState.permissionState == CheckStatus.AUTH) {
            if (contactState.checkNeedUpload != null && contactState.checkNeedUpload.need && !contactState.hasUpload) {
                ((PlatformPermissionModule) KvoModuleManager.getModule(PlatformPermissionModule.class)).uploadContacts();
} else {
                MLog.info("NewAddFriendsPresenter", "on contact permission auth ,but " + contactState);
                if (awaitingContactGrant) {
                    dismissProgressDialog();
                    awaitingContactGrant = false;
                }
        }
    }
}

    /**
     * For uid 0 or below, facebookState stays null. Type 2 in onFriendTypeSelected then falls to
     * bindFacebookAccount, which returns at its null check, and the page-show report logs a
     * failure.
     */
    private void bindFacebookState() {
        if (AccountUtil.getUid() <= 0) {
            MLog.info("NewAddFriendsPresenter", "unsupport login type,do not check fb bind status. ");
            return;
        }
        if (facebookState == null) {
            KvoSource kvoData = KvoModuleManager.getModuleData(PlatformPermissionModule.class);
            if (!(kvoData instanceof PlatformPermissionModuleData)) {
                return;
            }
            PlatformPermissionModuleData data = (PlatformPermissionModuleData) kvoData;
            facebookState = data.facebookState;
            Kvo.removeKvoBinding(facebookState, this, "onFacebookPermissionChange");
            Kvo.addKvoBinding(facebookState, this, "onFacebookPermissionChange");
        }
        Kvo.removeKvoBinding(facebookState, this, "onUploadFBEvent");
        Kvo.addKvoBinding(facebookState, this, "onUploadFBEvent");
        checkFacebookPermission();
        checkFacebookUpload();
    }

    /**
     * EXPIRE is not re-checked here; that state is handled when the user picks type 2, which
     * starts authorization through facebookAuthCallback.
     */
    private void checkFacebookPermission() {
        if (facebookState == null || facebookState.permissionState == CheckStatus.EXPIRE) {
            MLog.info("NewAddFriendsPresenter", "checkUploadFacebook do not need: " + facebookState);
            return;
        }
        ((PlatformPermissionModule) KvoModuleManager.getModule(PlatformPermissionModule.class)).facebookPermission(this.facebookState.permissionState);
    }

    /**
     * Unlike the contact check, a response counts only when baseResponseBean.isSuccess() is true;
     * a null or failed response is dropped after no logging. The response body is not read, and
     * uploadFacebookFriends decides from facebookState.checkNeedUpload.
     */
    private void checkFacebookUpload() {
        if (facebookState == null || facebookState.hasUpload) {
            return;
        }
       (( PlatformPermissionModule) KvoModuleManager.getModule(PlatformPermissionModule.class) ).checkUploadFb(new INetRespCallback<NetCheckUpload>() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                MLog.info("NewAddFriendsPresenter", "checkUploadFacebook %s, id=%s", e, i);
            }

            @Override
            public void onResponse(String str, BaseResponseBean<NetCheckUpload> baseResponseBean, int i) {
                if (baseResponseBean != null && baseResponseBean.isSuccess()) {
                    NewAddFriendsPresenter.this.uploadFacebookFriends();
}
            }
        });
}

    /**
     * Follows the same rule as uploadContactsIfNeeded, applied to facebookState. It requires
     * facebookState to be non-null, and uploads only when the state is AUTH, the answer says an
     * upload is needed, and hasUpload is false.
     */
    private void uploadFacebookFriends() {
        if (facebookState.permissionState == CheckStatus.AUTH) {
            if (facebookState.checkNeedUpload != null && facebookState.checkNeedUpload.need && !facebookState.hasUpload) {
                MLog.info("NewAddFriendsPresenter", "start to request upload facebook");
                ((PlatformPermissionModule) KvoModuleManager.getModule(PlatformPermissionModule.class)).uploadFacebookFriendList();
            } else {
                MLog.info("NewAddFriendsPresenter", "onFacebookPermissionChange ,permission is auth,but checkupload = " + facebookState.checkNeedUpload);
        }
    }
}

    /**
     * Binds only the permission handler; there is no hasUpload binding and no upload check for
     * this source.
     */
    private void bindZaloState() {
        if (AccountUtil.getUid() <= 0) {
            MLog.info("NewAddFriendsPresenter", "unsupport login type,do not check fb bind status. ");
            return;
        }
        if (zaloState == null) {
            KvoSource kvoData = KvoModuleManager.getModuleData(PlatformPermissionModule.class);
            if (!(kvoData instanceof PlatformPermissionModuleData)) {
                return;
            }
            PlatformPermissionModuleData data = (PlatformPermissionModuleData) kvoData;
            zaloState = data.zaloState;
            Kvo.removeKvoBinding(zaloState, this, "onZaloPermissionChange");
            Kvo.addKvoBinding(zaloState, this, "onZaloPermissionChange");
        }
        checkZaloPermission();
    }

    private void checkZaloPermission() {
        if (zaloState == null || zaloState.permissionState == CheckStatus.EXPIRE) {
            MLog.info("NewAddFriendsPresenter", "checkUploadZalo do not need: " + zaloState);
            return;
        }
        ((PlatformPermissionModule) KvoModuleManager.getModule(PlatformPermissionModule.class)).zaloPermission(this.zaloState.permissionState);
    }

    /**
     * The permission-change bindings are not removed here, only the two upload bindings.
     */
    @Override
    public void release() {
        // The upload bindings are removed before hasUpload is reset, so this presenter's upload
        // handlers are not invoked by the reset to false.
        Kvo.removeKvoBinding(contactState, this, "onUploadContactEvent");
        Kvo.removeKvoBinding(facebookState, this, "onUploadFBEvent");
        // Resetting hasUpload on the shared states means the next bind sees false and runs the
        // server upload check again.
        if (contactState != null) {
            contactState.setValue("hasUpload", false);
        }
        if (facebookState != null) {
            facebookState.setValue("hasUpload", false);
        }
        ((IAddFriendService) ServiceManagerProxy.getInstance().getService(IAddFriendService.class)).removeNewFriendNotifyListener(this);
        // Cancels the page-show report if it has not yet run within its 500 ms delay.
        YYTaskExecutor.removeTask(reportRunnable);
    }

    private void requestContactPermission() {
        PermissionHelper.requestContactPermission(activity, new IPermissionListener() {
            @Override
            public void onPermissionGranted(@NonNull String[] strArr) {
                MLog.info("NewAddFriendsPresenter", "contactAction granted");
                // This is set before AUTH is written. A permission-change callback that fires
                // synchronously therefore sees the flag already true.
                awaitingContactGrant = true;
                showProgressDialog();
                // An already-AUTH state goes straight to the upload helper. Otherwise, writing
                // AUTH lets onContactPermissionChange carry the flow on.
                if (contactState != null) {
                    if (contactState.permissionState == CheckStatus.AUTH) {
                        uploadContactsIfNeeded();
                    } else {
                        contactState.setValue("permissionState", CheckStatus.AUTH);
                    }
                }
            }

            @Override
            public void onPermissionDenied(@NonNull String[] strArr) {
                // On a denial the progress dialog was never shown, so there is nothing to dismiss.
                if (contactState != null) {
                    contactState.setValue("permissionState", CheckStatus.UNAUTH);
                }
            }
        });
    }

    /**
     * Guest users are sent to a login with type 1 and source 5 instead of binding. Otherwise,
     * UNAUTH starts a bind reported through zaloBindCallback, which is a BindThirdPartyCallback.
     * EXPIRE starts authorization reported through facebookAuthCallback. Any other state does
     * nothing.
     */
    private void bindFacebookAccount() {
        if (facebookState == null) {
            return;
        }
        if (AccountUtil.isLoginByGuest()) {
            Message message = Message.obtain();
            message.what = BaseMsgDef.MSG_GUEST_LOGIN_WITH_TYPE;
            Bundle bundle = new Bundle();
            bundle.putInt("key_login_type", 1);
            bundle.putInt("key_login_source", 5);
            message.setData(bundle);
            MsgDispatcher.getInstance().sendMessage(message);
        } else if (facebookState.permissionState == CheckStatus.UNAUTH) {
            ((PlatformPermissionModule) KvoModuleManager.getModule(PlatformPermissionModule.class)).bindFacebook(zaloBindCallback);
        } else if (facebookState.permissionState == CheckStatus.EXPIRE) {
            ((PlatformPermissionModule) KvoModuleManager.getModule(PlatformPermissionModule.class)).authFacebook(facebookAuthCallback);
        }
    }

    /**
     * Returns at once for a logged-in user whose login type is 7, the same value passed as
     * key_login_type for guests. Guests go to a login with type 7 and source 6. Other users start
     * bindZalo with a callback that ignores every outcome, so this method itself reacts to none.
     */
    private void bindZaloAccount() {
        if (AccountUtil.getUid() > 0 && AccountUtil.getsLoginType() == 7) {
            return;
        }
        if (AccountUtil.isLoginByGuest()) {
            Message message = Message.obtain();
            message.what = BaseMsgDef.MSG_GUEST_LOGIN_WITH_TYPE;
            Bundle bundle = new Bundle();
            bundle.putInt("key_login_type", 7);
            bundle.putInt("key_login_source", 6);
            message.setData(bundle);
            MsgDispatcher.getInstance().sendMessage(message);
        } else {
            ((PlatformPermissionModule) KvoModuleManager.getModule(PlatformPermissionModule.class)).bindZalo(new IBindThirdPartyAccountCallBack() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onCancel() {
                }

                @Override
                public void onError(int errorCode, Exception exception) {
                }
            });
        }
    }

    /**
     * Field initializers run at construction, before onInit, so these callbacks exist whenever
     * bindFacebookAccount runs.
     */
    private IBindThirdPartyAccountCallBack zaloBindCallback = new BindThirdPartyCallback(this);
    private IThirdPartyAuthorizationCallBack facebookAuthCallback = new ThirdPartyAuthCallback(this);

    /**
     * Builds a new DialogLinkManager on the activity rather than using the one from
     * setDialogLinkManager, so the dialog can show even if that field was never set.
     */
    final void showSwitchAccountDialog() {
        new DialogLinkManager(activity).showDialog(new OkCancelDialog(ResourceUtils.getString(R.string.facebook_switch_account), ResourceUtils.getString(com.yy.appbase.R.string.contact_dialog_ok),
                ResourceUtils.getString(com.yy.appbase.R.string.contact_dialog_cancel), true, new SwitchAccountDialogListener(this)));
    }

    /**
     * Types 1, 2 and 3 select contacts, facebookState and zaloState; any other value does nothing,
     * not even a report. A source is ready when its state is AUTH and either hasUpload is true or
     * the server said no upload is needed. Example: a contact state that is AUTH with hasUpload
     * false and checkNeedUpload null is not ready, so requestContactPermission runs; on grant,
     * uploadContactsIfNeeded logs and closes the progress dialog. The click report is sent from
     * both branches.
     */
    @Override
    public void onFriendTypeSelected(int type) {
        if (type == 1) {
            if (contactState != null && contactState.permissionState == CheckStatus.AUTH &&
                    (contactState.hasUpload || (contactState.checkNeedUpload != null && !contactState.checkNeedUpload.need))) {
                MsgDispatcher.getInstance().sendMessage(ImBaseMsgDef.OPEN_NEW_ADD_FRIENDS_DETAIL, 1);
            } else {
                requestContactPermission();
            }
            FriendHiidoReport.INSTANCE.reportMobileContactsClick();
        } else if (type == 2) {
            if (facebookState != null && facebookState.permissionState == CheckStatus.AUTH
                    && (facebookState.hasUpload || (facebookState.checkNeedUpload != null && !facebookState.checkNeedUpload.need))) {
                MsgDispatcher.getInstance().sendMessage(ImBaseMsgDef.OPEN_NEW_ADD_FRIENDS_DETAIL, 2);
            } else {
                bindFacebookAccount();
            }
            FriendHiidoReport.INSTANCE.reportFacebookClick();
        } else if (type == 3) {
            if (zaloState != null && zaloState.permissionState == CheckStatus.AUTH
                    && (zaloState.hasUpload || (zaloState.checkNeedUpload != null && !zaloState.checkNeedUpload.need))) {
                MsgDispatcher.getInstance().sendMessage(ImBaseMsgDef.OPEN_NEW_ADD_FRIENDS_DETAIL, 3);
            } else {
                bindZaloAccount();
            }
            FriendHiidoReport.INSTANCE.reportZaloClick();
        }
    }


    @Override
    public void onNewFriend(@NotNull FriendRedPointBean friendRedPointBean) {
        if (redPointListener != null) {
            redPointListener.showRedPoint(friendRedPointBean);
        }
    }

    /**
     * This only triggers the request; this presenter passes red points on to the view through
     * onNewFriend.
     */
    @Override
    public void loadRedPoint() {
        ((IAddFriendService) ServiceManagerProxy.getInstance().getService(IAddFriendService.class)).getConcatRedPoint();
    }

    /**
     * Without this, showProgressDialog and dismissProgressDialog do nothing.
     */
    @Override
    public void setDialogLinkManager(@NotNull DialogLinkManager dialogLinkManager) {
        this.dialogLinkManager = dialogLinkManager;
    }

    /**
     * Reuses a single ProgressDialog. Its dismiss listener clears the field, so after any
     * dismissal the next call builds a new one.
     */
    private void showProgressDialog() {
        if (dialogLinkManager == null) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog("", true, false, new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    progressDialog = null;
                }
            });
        }
        dialogLinkManager.showDialog(progressDialog);
    }

    /**
     * The progressDialog guard means dismissDialog is called on the shared manager only after this
     * presenter has created its dialog.
     */
    private void dismissProgressDialog() {
        if (dialogLinkManager == null || progressDialog == null) {
            return;
        }
        dialogLinkManager.dismissDialog();
    }

    /******************************************* Report *********************************************/

    private Runnable reportRunnable = () -> {
        // Runs once, 500 ms after onInit. It reports only when all three states are bound and the
        // source is non-zero; otherwise it logs and does not retry. For example, uid 0 skips the
        // facebook and zalo binds, so the report always fails in that case.
        if (contactState == null || facebookState == null || zaloState == null) {
            MLog.info("NewAddFriendsPresenter", "report fail state is null, Contact=" + contactState
             + ",Facebook=" + facebookState
             + ",Zalo=" + zaloState);
        } else if (reportSource == 0) {
            MLog.info("NewAddFriendsPresenter", "report fail cause source unknown");
        } else {
            // Each flag is true only for AUTH; EXPIRE, UNAUTH and UNCHECK all report false.
            FriendHiidoReport.INSTANCE.reportAddFriendPageShow(contactState.permissionState == CheckStatus.AUTH,
                    facebookState.permissionState == CheckStatus.AUTH,
                    zaloState.permissionState == CheckStatus.AUTH,
                    reportSource);
        }
    };

    private void scheduleReport() {
        YYTaskExecutor.postToMainThread(reportRunnable, 500);
    }

    /**
     * A source set after the report has run is never reported, because the runnable is not
     * scheduled again.
     */
    @Override
    public void onSourceChanged(int inputSource) {
        reportSource = inputSource;
    }
}
