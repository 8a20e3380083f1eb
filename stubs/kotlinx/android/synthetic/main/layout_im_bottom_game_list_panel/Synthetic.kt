// Stand-in for the Kotlin Android Extensions plugin (not part of this module): the synthetic
// view accessors for layout layout_im_bottom_game_list_panel, each looking its view up by id.
package kotlinx.android.synthetic.main.layout_im_bottom_game_list_panel

import android.view.View
import android.app.Activity
import com.yy.im.R

/**
 * A missing view throws here; the plugin gives null.
 */
val View.mRcv: androidx.recyclerview.widget.RecyclerView get() = findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.mRcv)!!
val Activity.mRcv: androidx.recyclerview.widget.RecyclerView get() = findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.mRcv)!!
val View.mEmojiLoadingView: android.widget.ProgressBar get() = findViewById<android.widget.ProgressBar>(R.id.mEmojiLoadingView)!!
val Activity.mEmojiLoadingView: android.widget.ProgressBar get() = findViewById<android.widget.ProgressBar>(R.id.mEmojiLoadingView)!!
