// Stand-in for the app's base library (not part of this module): marks a class kept by ProGuard.
package com.yy.base.utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface DontProguardClass {
}
