// Stand-in for the app's framework (not part of this module): a window that hides in-app toasts.
package com.yy.framework.core.ui;

public interface IHidePushToast {
    boolean isHidePushToast();
}
