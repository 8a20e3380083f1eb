// Stand-in for the Kotlin Android Extensions plugin (not part of this module): the synthetic
// view accessors for layout layout_item_emotion_guide, each looking its view up by id.
package kotlinx.android.synthetic.main.layout_item_emotion_guide.view

import android.view.View
import com.yy.im.R

/**
 * A missing id throws here, where the plugin returns null.
 */
val View.sticker1: com.yy.base.imageloader.view.RecycleImageView get() = findViewById<com.yy.base.imageloader.view.RecycleImageView>(R.id.sticker1)!!
val View.sticker2: com.yy.base.imageloader.view.RecycleImageView get() = findViewById<com.yy.base.imageloader.view.RecycleImageView>(R.id.sticker2)!!
val View.sticker3: com.yy.base.imageloader.view.RecycleImageView get() = findViewById<com.yy.base.imageloader.view.RecycleImageView>(R.id.sticker3)!!
val View.sticker4: com.yy.base.imageloader.view.RecycleImageView get() = findViewById<com.yy.base.imageloader.view.RecycleImageView>(R.id.sticker4)!!
val View.ivClose: android.widget.ImageView get() = findViewById<android.widget.ImageView>(R.id.ivClose)!!
