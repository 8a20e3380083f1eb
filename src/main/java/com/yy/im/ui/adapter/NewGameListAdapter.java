/*
 * Grid variant of GameListAdapter, with its own tile layout, the grid download view setup and
 * square icon thumbnails sized from the screen width.
 */
package com.yy.im.ui.adapter;

import android.util.Pair;

import com.yy.base.utils.ResolutionUtils;
import com.yy.hiyo.game.base.bean.GameInfo;
import com.yy.im.R;

import java.util.List;

public class NewGameListAdapter extends GameListAdapter {


    public NewGameListAdapter(List<GameInfo> games, int displayMode) {
        super(games, displayMode);
        // Square side in pixels: the screen width minus four 28 dp gaps.
        int width = ResolutionUtils.getScreenWidth() - 4 * ResolutionUtils.dip2Px(28.0f);
        itemSize = new Pair(width, width);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_drawer_game_list_new;
    }

    @Override
    protected boolean isGridLayout() {
        return true;
    }
}
