/*
 * Adapts a Kotlin lambda into a View.OnClickListener, passing the clicked view through.
 */
package com.yy.im.module.whohasseenme

import android.view.View

class FunctionClickListener(private val function: (View) -> Unit) : View.OnClickListener {
    override fun onClick(view: View) {
        function(view)
    }
}
