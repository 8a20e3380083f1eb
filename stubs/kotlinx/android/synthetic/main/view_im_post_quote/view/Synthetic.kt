// Stand-in for the Kotlin Android Extensions plugin (not part of this module): the synthetic
// view accessors for layout view_im_post_quote, each looking its view up by id.
package kotlinx.android.synthetic.main.view_im_post_quote.view

import android.view.View
import com.yy.im.R

/**
 * Throws when absent, unlike the plugin.
 */
val View.postCloseIv: android.widget.ImageView get() = findViewById<android.widget.ImageView>(R.id.postCloseIv)!!
val View.miniPostview: com.yy.hiyo.im.view.IMPostView get() = findViewById<com.yy.hiyo.im.view.IMPostView>(R.id.miniPostview)!!
