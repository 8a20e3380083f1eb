// Stand-in for the app's framework (not part of this module): a row click of a popup menu.
package com.yy.framework.core.ui.dialog.popmenu;

import android.widget.PopupWindow;

public interface OnItemClickListener {
    void onItemClick(PopupWindow popupWindow, int position);
}
