// Stand-in for the Kotlin Android Extensions plugin (not part of this module): the synthetic
// view accessors for layout layout_bottom_tab_view, each looking its view up by id.
package kotlinx.android.synthetic.main.layout_bottom_tab_view.view

import android.view.View
import com.yy.im.R

/**
 * A missing view throws; the plugin gives null.
 */
val View.mRecyclerView: androidx.recyclerview.widget.RecyclerView get() = findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.mRecyclerView)!!
