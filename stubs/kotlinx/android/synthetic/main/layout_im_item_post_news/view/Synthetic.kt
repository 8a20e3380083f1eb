// Stand-in for the Kotlin Android Extensions plugin (not part of this module): the synthetic
// view accessors for layout layout_im_item_post_news, each looking its view up by id.
package kotlinx.android.synthetic.main.layout_im_item_post_news.view

import android.view.View
import com.yy.im.R

/**
 * A missing id throws here; the plugin's accessors return null instead.
 */
val View.postPairingTagRv: androidx.recyclerview.widget.RecyclerView get() = findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.postPairingTagRv)!!
val View.postDynamicCl: androidx.constraintlayout.widget.ConstraintLayout get() = findViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.postDynamicCl)!!
val View.postAvatarIv: com.yy.appbase.ui.widget.headframe.HeadFrameImageView get() = findViewById<com.yy.appbase.ui.widget.headframe.HeadFrameImageView>(R.id.postAvatarIv)!!
val View.postImageIv: com.yy.base.imageloader.view.RecycleImageView get() = findViewById<com.yy.base.imageloader.view.RecycleImageView>(R.id.postImageIv)!!
val View.postImagePlayIv: android.widget.ImageView get() = findViewById<android.widget.ImageView>(R.id.postImagePlayIv)!!
val View.postContentTv: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.postContentTv)!!
