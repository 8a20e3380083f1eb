// Stand-in for the app's base library (com.yy.appbase, not part of this module): BaseVH.
package com.yy.appbase.common.vh;

import android.view.View;
import com.yy.appbase.ui.adapter.BaseItemBinder;

/** A list item holder that keeps the item it shows (a BaseItemBinder.ViewHolder). */
public class BaseVH<T> extends BaseItemBinder.ViewHolder<T> {
    public BaseVH(View itemView) {
        super(itemView);
    }
}
