/*
 * Mutable holder for the status of one contact method: whether it is enabled, whether it is
 * connected, and a tip string. ConnectStateItem wraps it as a list row.
 */
package com.yy.im.findfriend.bean;

/**
 * Description：描述一种联络方式的状态的数据
 */
public class ConnectState {
    private boolean enabled;
    private boolean connected;
    private String tips;

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
