// Stand-in for the Kotlin Android Extensions plugin (not part of this module): the synthetic
// view accessors for layout im_channel_group_recommend_component, each looking its view up by id.
package kotlinx.android.synthetic.main.im_channel_group_recommend_component.view

import android.view.View
import com.yy.im.R

/**
 * A missing view throws here; the plugin's accessor gives null.
 */
val View.mDiscoverGroupLayout: android.widget.LinearLayout get() = findViewById<android.widget.LinearLayout>(R.id.mDiscoverGroupLayout)!!
val View.mChannelLayout: android.widget.LinearLayout get() = findViewById<android.widget.LinearLayout>(R.id.mChannelLayout)!!
val View.mTvName: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.mTvName)!!
val View.mTvSubtitle: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.mTvSubtitle)!!
val View.mTvTag: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.mTvTag)!!
val View.mIvIcon: com.yy.base.imageloader.view.RecycleImageView get() = findViewById<com.yy.base.imageloader.view.RecycleImageView>(R.id.mIvIcon)!!
