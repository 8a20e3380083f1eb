// Stand-in for the app's base library (com.yy.appbase, not part of this module): BaseModuleData.
package com.yy.appbase.kvomodule;

import com.yy.base.event.kvo.KvoSource;

/** Data a KVO module keeps; a KvoSource so views can bind to its fields. */
public class BaseModuleData extends KvoSource {
    public void resetWhenLogout() {
    }

    public void resetData() {
    }
}
