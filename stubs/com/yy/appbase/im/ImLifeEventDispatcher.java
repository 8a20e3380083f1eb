// Stand-in for the app's base library (com.yy.appbase, not part of this module): ImLifeEventDispatcher.
package com.yy.appbase.im;

public interface ImLifeEventDispatcher {
    void addOnImLifeListener(OnImLifeListener listener);

    void removeOnImLifeListener(OnImLifeListener listener);
}
