// Stand-in for the Kotlin Android Extensions plugin (not part of this module): the synthetic
// view accessors for layout layout_official_account, each looking its view up by id.
package kotlinx.android.synthetic.main.layout_official_account.view

import android.view.View
import com.yy.im.R

/**
 * Throws when absent; the plugin gives null.
 */
val View.recyclerView: androidx.recyclerview.widget.RecyclerView get() = findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)!!
val View.headerName: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.headerName)!!
val View.headerIcon: com.yy.base.imageloader.view.RecycleImageView get() = findViewById<com.yy.base.imageloader.view.RecycleImageView>(R.id.headerIcon)!!
val View.backIcon: android.widget.ImageView get() = findViewById<android.widget.ImageView>(R.id.backIcon)!!
