// Stand-in for the app's MVP library (not part of this module): marks an object with its own
// destroy signal.
package com.yy.hiyo.mvp.base.callback;

public interface IDestroyable {
}
