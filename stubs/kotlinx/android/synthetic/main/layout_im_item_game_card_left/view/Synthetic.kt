// Stand-in for the Kotlin Android Extensions plugin (not part of this module): the synthetic
// view accessors for layout layout_im_item_game_card_left, each looking its view up by id.
package kotlinx.android.synthetic.main.layout_im_item_game_card_left.view

import android.view.View
import com.yy.im.R

/**
 * Throws when absent; the plugin's accessor returns null.
 */
val View.iv_user_avatar: com.yy.appbase.ui.widget.headframe.HeadFrameImageView get() = findViewById<com.yy.appbase.ui.widget.headframe.HeadFrameImageView>(R.id.iv_user_avatar)!!
