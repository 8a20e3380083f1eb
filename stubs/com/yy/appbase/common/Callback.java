// Stand-in for the app's base library (com.yy.appbase, not part of this module): Callback.
package com.yy.appbase.common;

public interface Callback<T> {
    void onResponse(T data);
}
