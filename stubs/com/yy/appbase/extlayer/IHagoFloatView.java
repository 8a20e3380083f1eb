// Stand-in for the app's base library (com.yy.appbase, not part of this module): IHagoFloatView.
package com.yy.appbase.extlayer;

import android.view.View;

/** A view shown on the notice layer above windows. */
public interface IHagoFloatView {
    View getFloatView();

    void onReAttachWindow();

    void hideView();
}
