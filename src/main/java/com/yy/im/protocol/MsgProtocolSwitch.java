/*
 * Holds the per-user choice between the CIM transport and the legacy protocol, which
 * MsgProtocolProxy reads on every call, and persists it in a SharedPreferences file named after
 * the uid. loadSwitch must run before setIsSwitch can persist anything, because storeSwitch writes
 * through the preferences that load opens and only logs an error when none were opened.
 */
package com.yy.im.protocol;

import android.content.Context;
import android.content.SharedPreferences;

import com.yy.base.env.RuntimeContext;
import com.yy.base.logger.MLog;

public enum MsgProtocolSwitch {
    INSTANCE;
    private static final String TAG = "[Hago-CIM]";
    /**
     * Defaults to the legacy pull path, as the stored switch does, until loadSwitch or
     * setIsSwitch overwrites it.
     */
    private boolean mIsSwitch = false;
    /**
     * Set only by setIsSwitch. loadSwitch leaves it untouched, so it tells whether a value was set
     * in this process rather than read from storage.
     */
    private boolean hasFetch = false;

    public boolean isSwitch() {
        return mIsSwitch;
    }

    public void setIsSwitch(boolean isSwitch) {
        MLog.info(TAG, "set is switch to cim:" + (isSwitch ? "true" : "false"));
        mIsSwitch = isSwitch;
        hasFetch = true;
        CIMStorage.INSTANCE.storeSwitch(mIsSwitch);
    }

    public boolean loadSwitch(long uid) {
        mIsSwitch = CIMStorage.INSTANCE.load(uid);
        MLog.info(TAG, "load is switch to cim:" + (mIsSwitch ? "true" : "false") + " for uid:" + uid);
        return mIsSwitch;
    }

    public boolean hasFetch() {
        return hasFetch;
    }

    /**
     * 消息相关的key value存储接口
     */
    protected enum CIMStorage {
        INSTANCE;

        private static final String TAG = "[Hago-CIM]";
        private static final String KeyPersonalSwitch = "cim_switch";
        private static SharedPreferences sPrefStorage = null;

        public boolean load(long uid) {
            // For example, uid 42 opens the file im_adapter_42. The handle is kept in a static
            // field, so storeSwitch writes to the file of the last uid loaded.
            String prefName = String.format("im_adapter_%d", uid);
            sPrefStorage = RuntimeContext.sApplicationContext.getSharedPreferences(prefName, Context.MODE_PRIVATE);
            return sPrefStorage.getBoolean(KeyPersonalSwitch, false);
        }

        public void storeSwitch(final boolean val) {
            if (sPrefStorage == null) {
                MLog.error(TAG, "Missing cim adapter user context");
                return;
            }

            SharedPreferences.Editor editor = sPrefStorage.edit();
            editor.putBoolean(KeyPersonalSwitch, val);
            editor.apply();
        }
    }
}
