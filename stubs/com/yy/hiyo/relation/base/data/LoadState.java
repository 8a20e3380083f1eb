// Stand-in for the app's relation module (not part of this module): state of a list load.
package com.yy.hiyo.relation.base.data;

public enum LoadState {
    NONE, LOADING, SUCCESS, FAIL
}
