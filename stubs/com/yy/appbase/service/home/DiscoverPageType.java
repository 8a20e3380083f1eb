// Stand-in for the app's base library (com.yy.appbase, not part of this module): DiscoverPageType.
package com.yy.appbase.service.home;

public enum DiscoverPageType {
    RECOMMEND, FOLLOW, NEARBY
}
