/*
 * Receives the contact-permission check result and stores it in the chat session view model's
 * contactState on the main thread, skipping the update when contactState is null.
 */
package com.yy.im.viewmodel;

import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.hiyo.im.ContactUtils;

class ContactPermissionCallback implements ContactUtils.IContactPermissionCheckCallBack {
    final ChatSessionViewModel viewModel;

    ContactPermissionCallback(ChatSessionViewModel chatSessionViewModel) {
        this.viewModel = chatSessionViewModel;
    }

    @Override
    public void onHasContactPermissionCallBack(final boolean hasPermission) {
        // Posting puts the setValue call on the main thread whichever thread reports the result.
        YYTaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                if (viewModel.contactState != null) {
                    // 2: 有通讯录权限, 1: 无通讯录权限
                    viewModel.contactState.setValue(hasPermission ? 2 : 1);
                }
            }
        });
    }
}
