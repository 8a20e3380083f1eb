// Stand-in for the app's framework (not part of this module): a holder that BaseAdapter makes
// from its layout (constructor taking the item View) and feeds with update().
package com.yy.framework.core.ui.recyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void update(int position, T data);

    public void onViewRecycled() {
    }
}
