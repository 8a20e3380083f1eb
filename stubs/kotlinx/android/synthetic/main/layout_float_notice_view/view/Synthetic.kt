// Stand-in for the Kotlin Android Extensions plugin (not part of this module): the synthetic
// view accessors for layout layout_float_notice_view, each looking its view up by id.
package kotlinx.android.synthetic.main.layout_float_notice_view.view

import android.view.View
import com.yy.im.R

/**
 * A missing view throws here; the plugin's accessor gives null.
 */
val View.rightBtn: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.rightBtn)!!
val View.contentLayout: android.widget.LinearLayout get() = findViewById<android.widget.LinearLayout>(R.id.contentLayout)!!
val View.leftIcon: com.yy.base.imageloader.view.RecycleImageView get() = findViewById<com.yy.base.imageloader.view.RecycleImageView>(R.id.leftIcon)!!
val View.leftSmallIcon: com.yy.base.imageloader.view.RecycleImageView get() = findViewById<com.yy.base.imageloader.view.RecycleImageView>(R.id.leftSmallIcon)!!
val View.title: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.title)!!
val View.desc: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.desc)!!
