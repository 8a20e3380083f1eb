// Stand-in for the Hummer IM SDK (not part of this module): sending, revoking and receiving chat messages.
package com.hummer.im.service;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hummer.im.HMR;
import com.hummer.im.model.chat.Message;
import com.hummer.im.model.id.Identifiable;

public interface ChatService {
    interface MessageListener {
        void beforeSendingMessage(@NonNull Message message);

        void afterSendingMessage(@NonNull Message message);

        void beforeReceivingMessage(@NonNull Message message);

        void afterReceivingMessage(@NonNull Message message);

        void onRevokeMessage(@NonNull Message message);

        void onDeleteMessage(@NonNull Message message);
    }

    void send(@NonNull Message message, @Nullable HMR.Completion completion);

    void revoke(@NonNull Message message, @Nullable HMR.Completion completion);

    /** target null: every message; else only those to or from the target. */
    void addMessageListener(@Nullable Identifiable target, @NonNull MessageListener listener);

    void removeMessageListener(@Nullable Identifiable target, @NonNull MessageListener listener);
}
