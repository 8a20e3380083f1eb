package com.yy.im.oas

import com.yy.appbase.data.oas.OfficialAccountsDb
import com.yy.im.oas.data.OfficialAccountDataCache

/**
 * Shows the stored messages of the account the window was opened for (a full refresh); nothing
 * is shown when none were stored.
 */
class oasMessagesCallback(
        private val controller: OfficialAccountController,
        private val said: String
) : OfficialAccountDataCache.FetchCallback {
    override fun onFetched(said: String, oas: OfficialAccountsDb?) {
        // Answers for any other said are ignored, so a fetch for a previous account does not fill
        // this window.
        if (oas != null && said == this.said) {
            controller.showMessages(oas, oas.readOnlyMsgs(), false)
        }
    }
}
