// Stand-in for the app's framework (not part of this module): a module loader; the host calls
// its stages in this order once the Environment exists.
package com.yy.appbase.core;

public abstract class AbsFirstOrderModuleLoader {
    public void afterEnvInit() {
    }

    public void afterStartup() {
    }

    public void afterStartupOneSecond() {
    }

    public void afterStartupThreeSecond() {
    }

    public void afterStartupFiveSecond() {
    }

    public void afterStartupTenSecond() {
    }
}
