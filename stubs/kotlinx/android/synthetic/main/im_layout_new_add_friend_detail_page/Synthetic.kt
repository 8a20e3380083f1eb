// Stand-in for the Kotlin Android Extensions plugin (not part of this module): the synthetic
// view accessors for layout im_layout_new_add_friend_detail_page, each looking its view up by id.
package kotlinx.android.synthetic.main.im_layout_new_add_friend_detail_page

import android.view.View
import android.app.Activity
import com.yy.im.R

/**
 * Each accessor runs findViewById on every access and throws through !! when the id is missing,
 * unlike the plugin, which caches Activity lookups and gives null.
 */
val View.mRecyclerView: androidx.recyclerview.widget.RecyclerView get() = findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.mRecyclerView)!!
val Activity.mRecyclerView: androidx.recyclerview.widget.RecyclerView get() = findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.mRecyclerView)!!
val View.titleBar: com.yy.appbase.ui.widget.bar.SimpleTitleBar get() = findViewById<com.yy.appbase.ui.widget.bar.SimpleTitleBar>(R.id.titleBar)!!
val Activity.titleBar: com.yy.appbase.ui.widget.bar.SimpleTitleBar get() = findViewById<com.yy.appbase.ui.widget.bar.SimpleTitleBar>(R.id.titleBar)!!
val View.mCountTv: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.mCountTv)!!
val Activity.mCountTv: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.mCountTv)!!
val View.statusLayout: com.yy.appbase.ui.widget.status.CommonStatusLayout get() = findViewById<com.yy.appbase.ui.widget.status.CommonStatusLayout>(R.id.statusLayout)!!
val Activity.statusLayout: com.yy.appbase.ui.widget.status.CommonStatusLayout get() = findViewById<com.yy.appbase.ui.widget.status.CommonStatusLayout>(R.id.statusLayout)!!
