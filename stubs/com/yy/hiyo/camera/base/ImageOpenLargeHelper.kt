// Stand-in for the app's camera module (not part of this module): remembers the picture a large-image
// view opens from, for its opening animation.
package com.yy.hiyo.camera.base

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView

object ImageOpenLargeHelper {
    @JvmStatic
    var openFrom: Drawable? = null
        private set

    @JvmStatic
    fun setFromDrawable(view: View?) {
        openFrom = (view as? ImageView)?.drawable
    }
}
