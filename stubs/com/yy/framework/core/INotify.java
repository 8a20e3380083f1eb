// Stand-in for the app's framework (not part of this module): a listener of NotificationCenter.
package com.yy.framework.core;

public interface INotify {
    void notify(Notification notification);
}
