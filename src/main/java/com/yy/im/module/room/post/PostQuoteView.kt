/*
 * Inflates the post quote layout into itself, passes post data to its inner mini post view, and
 * reports taps on the close icon to one registered CloseListener. Every constructor runs the same
 * setup.
 */
package com.yy.im.module.room.post

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.yy.base.memoryrecycle.views.YYConstraintLayout
import com.yy.hiyo.im.IMPostData
import com.yy.im.R
import kotlinx.android.synthetic.main.view_im_post_quote.view.*

class PostQuoteView : YYConstraintLayout {
    interface CloseListener {
        fun onClose()
    }

    // Set by IMPostVM.bindViews; while null, taps on the close icon do nothing.
    private var closeListener: CloseListener? = null

    // Replaces any earlier listener; passing null detaches it.
    fun setCloseListener(listener: CloseListener?) {
        closeListener = listener
    }

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        initView()
    }

    private fun initView() {
        View.inflate(context, R.layout.view_im_post_quote, this)
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, and height that wraps the
        // content.
        layoutParams = ConstraintLayout.LayoutParams(-1,-2)
        postCloseIv.setOnClickListener {
            closeListener?.onClose()
        }
    }

    fun setPostData(data: IMPostData?) {
        // Null is handed on to the mini post view unchanged.
        miniPostview.setData(data)
    }
}
