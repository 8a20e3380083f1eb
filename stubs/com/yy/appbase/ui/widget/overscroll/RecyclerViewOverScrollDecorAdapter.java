// Stand-in for the app's base library (com.yy.appbase, not part of this module): RecyclerViewOverScrollDecorAdapter.
package com.yy.appbase.ui.widget.overscroll;

import androidx.recyclerview.widget.RecyclerView;

/** Lets an over-scroll effect watch a RecyclerView. */
public class RecyclerViewOverScrollDecorAdapter {
    public final RecyclerView recyclerView;

    public RecyclerViewOverScrollDecorAdapter(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }
}
