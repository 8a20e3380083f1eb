// Stand-in for the app's proto layer (not part of this module): whether the signed-in account is banned from sending.
package com.yy.hiyo.proto;

import com.yy.hiyo.proto.server.LocalServer;

public enum GlobalBanInterface {
    INSTANCE;

    private int banDialogs;

    /** True when the server's data marks the signed-in user as banned. */
    public boolean isBandAction() {
        return LocalServer.get().isBanned(LocalServer.get().getMe());
    }

    /** The app would show its ban dialog here; the stand-in counts the requests. */
    public void notifyBanDialog() {
        banDialogs++;
    }

    public int getBanDialogCount() {
        return banDialogs;
    }
}
