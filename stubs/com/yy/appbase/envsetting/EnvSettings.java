// Stand-in for the app's base library (com.yy.appbase, not part of this module): EnvSettings.
package com.yy.appbase.envsetting;

/** Which server environment the app talks to; the stand-in runs as Product. */
public class EnvSettings {
    private static final EnvSettings INSTANCE = new EnvSettings();
    private EnvSettingType type = EnvSettingType.Product;

    public static EnvSettings instance() {
        return INSTANCE;
    }

    public EnvSettingType getUriSettingValue() {
        return type;
    }

    public void setUriSettingValue(EnvSettingType type) {
        this.type = type;
    }
}
