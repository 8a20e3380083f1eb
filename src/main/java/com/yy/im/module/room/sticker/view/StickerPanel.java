/*
 * Hosts the sticker grid inside a status layout that shows a loading state until the first data
 * arrives. show displays loading while no adapter exists and then notifies the presenter. The
 * first setData call creates the adapter, clears the status view and hands over the list. The
 * click listener given at construction is passed to the adapter when it is created.
 */
package com.yy.im.module.room.sticker.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yy.appbase.ui.widget.status.CommonStatusLayout;
import com.yy.base.memoryrecycle.views.YYRecyclerView;
import com.yy.base.utils.ResolutionUtils;
import com.yy.im.module.room.sticker.StickerInfo;
import com.yy.im.module.room.sticker.StickerItemClickListener;
import com.yy.im.module.room.sticker.WhatsAppStickerPresenter;

import java.util.List;

public class StickerPanel extends CommonStatusLayout {

    private Context context;
    private RecyclerView recyclerView;
    private WhatsAppStickerPresenter presenter;
    private StickerItemClickListener listener;
    private StickerAdapter adapter;

    public StickerPanel(@NonNull Context context, WhatsAppStickerPresenter presenter, StickerItemClickListener listener) {
        super(context);
        this.context = context;
        this.presenter = presenter;
        this.listener = listener;

        initRecyclerView(context);
    }

    private void initRecyclerView(Context context) {
        recyclerView = new YYRecyclerView(context, "WhatsAppStickerPanel");
        // Four stickers per row. Each cell gets a 2dp top offset from TopSpaceDecoration, and the
        // whole grid is indented 10dp from the left.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new TopSpaceDecoration(ResolutionUtils.dip2Px(2)));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layoutParams.leftMargin = ResolutionUtils.dip2Px(10);
        addView(recyclerView, layoutParams);
    }

    private void initAdapter() {
        adapter = new StickerAdapter(context);
        adapter.setListener(listener);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Before any setData call this shows the loading state. Once the adapter exists, only the
     * presenter is notified, so the current grid stays visible.
     */
    public void show() {
        if (adapter == null) {
            showLoading();
        }
        if (presenter != null) {
            presenter.onPanelShow();
        }
    }

    public void setData(List<StickerInfo> stickerInfoList) {
        // The first call builds the adapter and hides the loading state; later calls only swap the
        // list.
        if (adapter == null) {
            initAdapter();
            hideAllStatus();
        }
        adapter.setData(stickerInfoList);
    }

    class TopSpaceDecoration extends RecyclerView.ItemDecoration {

        private int topSpace;
        TopSpaceDecoration(int height) {
            topSpace = height;
        }

        /**
         * Only the top edge is offset, so rows are separated by topSpace and no horizontal gap is
         * added here.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.top = topSpace;
        }
    }

}
