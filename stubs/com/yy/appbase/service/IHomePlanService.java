// Stand-in for the app's base library (com.yy.appbase, not part of this module): IHomePlanService.
package com.yy.appbase.service;

/** The "home plan" (minor protection) switch. */
public interface IHomePlanService {
    boolean isHomePlanEnabled();
}
