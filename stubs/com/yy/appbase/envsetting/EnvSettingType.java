// Stand-in for the app's base library (com.yy.appbase, not part of this module): EnvSettingType.
package com.yy.appbase.envsetting;

public enum EnvSettingType {
    Product, Test, Dev
}
