// Stand-in for the Kotlin Android Extensions plugin (not part of this module): the synthetic
// view accessors for layout layout_im_item_post_pairing_tag, each looking its view up by id.
package kotlinx.android.synthetic.main.layout_im_item_post_pairing_tag.view

import android.view.View
import com.yy.im.R

/**
 * Throws when absent, unlike the plugin.
 */
val View.pairingTagTv: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.pairingTagTv)!!
