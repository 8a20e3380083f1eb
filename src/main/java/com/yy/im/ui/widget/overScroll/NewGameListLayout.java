/*
 * A vertical card that inflates a horizontally scrolling game list with a bounce effect at both
 * ends. showWithAnimation shows the card with an enter animation. When the animation ends, it
 * restores the mask, content and drawer state for whichever of those views are set; hiding happens
 * at once. containsGame matches by gid against gameList. On detach, the adapter's animations are
 * reset before the normal detach runs.
 */
package com.yy.im.ui.widget.overScroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yy.appbase.ui.widget.overscroll.HorizontalOverScrollBounceEffectDecorator;
import com.yy.appbase.ui.widget.overscroll.IOverScrollDecor;
import com.yy.appbase.ui.widget.overscroll.RecyclerViewOverScrollDecorAdapter;
import com.yy.base.memoryrecycle.views.YYLinearLayout;
import com.yy.hiyo.game.base.bean.GameInfo;
import com.yy.im.R;
import com.yy.im.ui.adapter.GameListAdapter2;

import java.util.List;

public class NewGameListLayout extends YYLinearLayout {

    private LinearLayout bottomLayout;      // 底部游戏列表内容容器
    private IOverScrollDecor overScrollDecor;
    private RecyclerView gameRecyclerView;
    private GameListAdapter2 gameListAdapter;
    private TextView tipView;
    private DrawerLayout drawerLayout;

    private View maskView;
    private View contentView;

    private boolean drawerLocked; // 是否禁止侧拉功能

    private List<GameInfo> gameList;



    public NewGameListLayout(@NonNull Context context) {
        this(context, null);
    }

    public NewGameListLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewGameListLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.im_new_game_list_layout, this, true);

        setBackgroundResource(R.drawable.ico_im_game_focus_card_shadow);

        // The layout was inflated into this view itself, so bottomLayout is just this, and the
        // inflated children are laid out vertically.
        bottomLayout = this;
        bottomLayout.setOrientation(VERTICAL);

        tipView = findViewById(R.id.game_list_tip);
        gameRecyclerView = findViewById(R.id.game_list_recyclerview);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        gameRecyclerView.setLayoutManager(linearLayoutManager);
        // Wraps the RecyclerView so dragging past either horizontal end gives a bounce effect.
        overScrollDecor = new HorizontalOverScrollBounceEffectDecorator(new RecyclerViewOverScrollDecorAdapter(gameRecyclerView));
    }


    // 带进场动画显示列表
    public void showWithAnimation(boolean show) {
        // maskView, contentView and drawerLayout are never assigned here. The animation callbacks
        // skip any of them that are not set.
        if (show) {
            setVisibility(VISIBLE);
            Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.game_list_layout_enter_anim);
            anim.setInterpolator(new DecelerateInterpolator());
            startAnimation(anim);
            // The listener is set after startAnimation, which only schedules the animation for the
            // next draw, so onAnimationStart still fires.
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override public void onAnimationStart(Animation animation) {
                    if (maskView != null) {
                        maskView.setVisibility(GONE);
                    }
                }
                @Override public void onAnimationEnd(Animation animation) {
                    if (maskView != null) {
                        // The mask comes back only when the drawer is not locked, and the drawer
                        // is then unlocked for swiping.
                        maskView.setVisibility(drawerLocked ? GONE : VISIBLE);
                    }
                    if (contentView != null) {
                        contentView.setVisibility(VISIBLE);
                    }
                    if (drawerLayout != null) {
                        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                    }
                }
                @Override public void onAnimationRepeat(Animation animation) { }
            });
        } else {
            // False hides the list, without an animation.
            setVisibility(GONE);
        }
    }

    /**
     * Returns true if any non-null entry has a non-null gid equal to game.gid. A null game, or a
     * null or empty gameList, gives false, and an entry whose gid is null never matches.
     */
    public boolean containsGame(GameInfo game) {
        if (gameList != null && gameList.size() > 0 && game != null) {
            for (GameInfo gameInfo : gameList) {
                if (gameInfo != null && gameInfo.gid != null && gameInfo.gid.equals(game.gid)) {
                    return true;
                }
            }
        }
        return false;
    }


    @Override
    protected void onDetachedFromWindow() {
        // Animations are reset while the RecyclerView is still attached, before the superclass
        // detach runs.
        if (gameListAdapter != null) {
            gameListAdapter.resetAnimations(gameRecyclerView);
        }
        super.onDetachedFromWindow();
    }
}
