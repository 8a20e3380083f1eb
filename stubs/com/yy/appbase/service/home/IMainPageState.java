// Stand-in for the app's base library (com.yy.appbase, not part of this module): IMainPageState.
package com.yy.appbase.service.home;

public interface IMainPageState {
    PageType getType();
}
