// Stand-in for the Hummer IM SDK (not part of this module): the stored history of group (channel) sessions.
package com.hummer.im.service;

import com.hummer.im.HMR;
import com.hummer.im.model.chat.Message;
import com.hummer.im.model.chat.roaming.RoamingFetchingParams;
import com.hummer.im.model.chat.roaming.RoamingFetchingResult;
import com.hummer.im.model.id.AppSession;

import java.util.List;

public interface RoamingService {
    interface RoamingChatListener {
        /** Messages stored into a session's history while the SDK is open. */
        default void onRoamingMessages(AppSession session, List<Message> messages) {
        }
    }

    void fetchHistoryMessages(AppSession session, RoamingFetchingParams params, boolean continueColdData,
                              HMR.CompletionArg<RoamingFetchingResult> completion);

    void deleteMessage(Message message, HMR.Completion completion);

    void addListener(RoamingChatListener listener);

    void removeListener(RoamingChatListener listener);
}
