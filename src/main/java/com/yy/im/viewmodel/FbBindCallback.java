/*
 * Reports the outcome of binding a third-party account back to the user. On success it runs the
 * chat session view model's optional voidCallback, shows a success toast and sends a statistics
 * event; cancel and error only show a toast. Each of the three results is handled in a Runnable
 * posted to the main thread, so the toasts and the callback run there whatever thread delivers the
 * result.
 */
package com.yy.im.viewmodel;

import android.widget.Toast;

import com.yy.base.env.RuntimeContext;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.ResourceUtils;
import com.yy.base.utils.ToastUtils;
import com.yy.hiyo.login.base.IBindThirdPartyAccountCallBack;
import com.yy.im.R;
import com.yy.yylite.commonbase.hiido.HiidoEvent;
import com.yy.yylite.commonbase.hiido.HiidoStatis;

class FbBindCallback implements IBindThirdPartyAccountCallBack {
    /**
     * Used only to reach voidCallback on success; cancel and error don't touch it.
     */
    final ChatSessionViewModel viewModel;

    FbBindCallback(ChatSessionViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onSuccess() {
        YYTaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                // voidCallback is optional; when it is null only the toast and the report happen.
                if (null != viewModel.voidCallback) {
                    viewModel.voidCallback.onInvoke();
                }
                ToastUtils.showToast(RuntimeContext.sApplicationContext, com.yy.im.R.string.bind_fb_success, Toast.LENGTH_LONG);
                // The event id and function_id value mark this report as the bind-success step;
                // nothing is reported for cancel or error.
                HiidoEvent statisContent = HiidoEvent.obtain().eventId("20023781").put("function_id", "fb_guide_success");
                HiidoStatis.reportEvent(statisContent);
            }
        });
    }

    @Override
    public void onCancel() {
        YYTaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showToast(RuntimeContext.sApplicationContext, com.yy.im.R.string.fb_bind_cancel, Toast.LENGTH_LONG);
            }
        });
    }

    @Override
    public void onError(final int errorCode, final Exception exception) {
        YYTaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                // The code is compared in order against four fixed values, each of which picks its
                // own string resource. Any other code gets the generic fb_connect_fail message.
                // The exception argument plays no part in the message.
                if (errorCode == 20410) {
                    ToastUtils.showToast(RuntimeContext.sApplicationContext, ResourceUtils.getString(com.yy.im.R.string.fb_err_no_phone_login),
                            Toast.LENGTH_LONG);
                } else if (errorCode == 20413) {
                    ToastUtils.showToast(RuntimeContext.sApplicationContext,
                            ResourceUtils.getString(com.yy.im.R.string.fb_err_account_has_bind_other_phone), Toast.LENGTH_LONG);
                } else if (errorCode == 20412) {
                    ToastUtils.showToast(RuntimeContext.sApplicationContext,
                            ResourceUtils.getString(com.yy.im.R.string.fb_err_phone_has_bind_other_account), Toast.LENGTH_LONG);
                    // 绑定失败theId已经被用过
                } else if (errorCode == 20422) {
                    ToastUtils.showToast(RuntimeContext.sApplicationContext,
                            ResourceUtils.getString(com.yy.im.R.string.bind_fail_fb_has_been_used), Toast.LENGTH_LONG);
                } else {
                    ToastUtils.showToast(RuntimeContext.sApplicationContext, ResourceUtils.getString(com.yy.im.R.string.fb_connect_fail),
                            Toast.LENGTH_LONG);
                }
            }
        });
    }
}
