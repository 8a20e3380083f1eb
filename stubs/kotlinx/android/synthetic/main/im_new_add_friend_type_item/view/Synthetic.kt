// Stand-in for the Kotlin Android Extensions plugin (not part of this module): the synthetic
// view accessors for layout im_new_add_friend_type_item, each looking its view up by id.
package kotlinx.android.synthetic.main.im_new_add_friend_type_item.view

import android.view.View
import com.yy.im.R

/**
 * A missing view throws; the plugin gives null.
 */
val View.iconIv: android.widget.ImageView get() = findViewById<android.widget.ImageView>(R.id.iconIv)!!
val View.titleTv: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.titleTv)!!
val View.redDotText: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.redDotText)!!
