/*
 * Builds the find-friend screen: a title bar with a back button, a pull-to-refresh RecyclerView
 * driven by FindFriendsAdapter, a status layout for network errors, and a floating "new friends"
 * banner with a bouncing arrow. Refresh requests and scroll positions go to the
 * FindFriendCallback. Banner taps go to the FindFriendController, which must be the uiCallbacks
 * object passed in. Callers push results back through showItems, the notify methods and
 * finishLoading. The refresh spinner is closed either by finishLoading or by a 5-second fallback
 * task.
 */
package com.yy.im.findfriend.ui;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yy.appbase.ui.toast.TopToastUtils;
import com.yy.appbase.ui.widget.bar.SimpleTitleBar;
import com.yy.appbase.ui.widget.status.CommonStatusLayout;
import com.yy.base.env.RuntimeContext;
import com.yy.base.memoryrecycle.views.YYImageView;
import com.yy.base.memoryrecycle.views.YYRelativeLayout;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.ResolutionUtils;
import com.yy.base.utils.ResourceUtils;
import com.yy.base.utils.network.NetworkUtils;
import com.yy.framework.core.ui.DefaultWindow;
import com.yy.framework.core.ui.UICallBacks;
import com.yy.im.R;
import com.yy.im.findfriend.SineOvershootInterpolator;
import com.yy.im.findfriend.FindFriendController;
import com.yy.im.findfriend.FindFriendsAdapter;
import com.yy.im.findfriend.bean.FindFriendItem;
import com.yy.im.findfriend.bean.callback.FindFriendCallback;

import java.util.List;

/**
 * Description：发现添加好友页面
 */

public class FindFriendWindow extends DefaultWindow {
    private RecyclerView recyclerView;
    private FindFriendsAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    private YYRelativeLayout moreFriendsContainer;
    private LinearLayoutManager layoutManager;
    private SimpleTitleBar titleBar;
    private Context context;
    private FindFriendCallback listener;

    private CommonStatusLayout statusLayout;

    private FindFriendController controller;

    /**
     * RefreshLayout的刷新框关闭任务
     */
    private Runnable finishRefreshTask = new Runnable() {
        @Override
        public void run() {
            // The same task is posted both by the 5-second fallback and by finishLoading, so it
            // can run twice for one refresh.
            if (refreshLayout != null) {
                refreshLayout.finishRefresh();
            }
        }
    };
    private int arrowOffsetUp = 0; //箭头上浮距离
    private int arrowOffsetDown = 0; //箭头下沉距离
    /**
     * The arrow's translationY when its animator was built; the bounce keyframes are offsets from
     * it.
     */
    private float arrowBaseY = 0;
    private YYImageView arrowImage; //在好友数量浮层中的指向下面的箭头
    private ObjectAnimator containerAnimator; // 好友数量浮层的动画
    private ObjectAnimator arrowAnimator; //箭头的动画
    /**
     * The container offset and base position are captured when its animator is first built and are
     * then reused.
     */
    private int containerOffset = 0;
    private float containerBaseY = 0;

    public FindFriendWindow(Context context, UICallBacks uiCallbacks, @NonNull FindFriendCallback listener) {
        super(context, uiCallbacks, "FindFriends");
        this.context = context;
        this.listener = listener;
        // The cast requires uiCallbacks to be a FindFriendController; any other UICallBacks throws
        // ClassCastException here.
        controller = (FindFriendController) uiCallbacks;
        // The layout is inflated into the base layer first, and every findViewById call below
        // depends on that.
        LayoutInflater.from(context).inflate(R.layout.layout_find_friends_window, getBaseLayer(), true);
        titleBar = findViewById(R.id.stb);
        titleBar.setLeftTitle(ResourceUtils.getString(R.string.find_title));

        recyclerView = findViewById(R.id.rv_find_friends);
        refreshLayout = findViewById(R.id.refresh_layout);
        moreFriendsContainer = findViewById(R.id.more_new_friends_container);
        arrowImage = findViewById(R.id.bottom_float_arrow_img);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // The adapter receives the same callback, so row actions reach the listener directly, not
        // through this window.
        adapter = new FindFriendsAdapter(listener);
        recyclerView.setAdapter(adapter);

        titleBar.setLeftBtn(R.drawable.icon_nav_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uiCallbacks.onWindowExitEvent(true);
            }
        });

        statusLayout = findViewById(R.id.csl);

        // Only the initial state is set here. finishLoading hides the error once the network is
        // back or a load succeeds.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            statusLayout.showNetworkError();
        }

        refreshLayout.setEnableRefresh(true);
        // Only pull-down refresh is enabled; there is no load-more paging.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Without network, the spinner closes at once with an error toast, and the
                // callback is not asked to refresh.
                if (!NetworkUtils.isNetworkAvailable(RuntimeContext.sApplicationContext)) {
                    TopToastUtils.showErrorToast(ResourceUtils.getString(R.string.check_network_and_retry), Toast.LENGTH_SHORT);
                    FindFriendWindow.this.refreshLayout.finishRefresh();
                } else {
                    // If finishLoading is called, it closes the spinner sooner; the delayed task
                    // posted next caps the spinner at 5 seconds either way.
                    listener.onRefresh();
                    //设置一个延时任务关闭刷新框
                    YYTaskExecutor.postToMainThread(finishRefreshTask, 5000L);
                }
            }
        });

        //当点击“有xx个新好友加入”浮层时
        moreFriendsContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The controller moves the list first; then the banner is hidden and the endless
                // arrow bounce is ended so it does not keep running.
                controller.scrollToFirstNewFriend();
                moreFriendsContainer.setVisibility(View.GONE);
                if (arrowAnimator != null) {
                    arrowAnimator.end();
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Runs on every scroll delta, so the callback receives many position reports
                // during a fling.
                reportLastVisiblePosition();
            }
        });

        //设置窗口类型
        setWindowType(121);
    }

    /**
     * 刷新
     */
    public void refresh() {
        if (refreshLayout != null) {
            // autoRefresh goes through the same OnRefreshListener as a manual pull, including the
            // network check and the 5-second fallback.
            refreshLayout.autoRefresh();
        }
    }

    private void reportLastVisiblePosition() {
        if (listener == null) {
            return;
        }
        // This is RecyclerView.NO_POSITION (-1) when nothing is laid out, and that value is passed
        // on unchanged.
        int lastPosition = layoutManager.findLastVisibleItemPosition();
        listener.onScrolled(lastPosition);
    }

    /**
     * Delayed report used after new items are set, so the position is read after the list has had
     * time to lay out.
     */
    private Runnable scrollCheckTask = new Runnable() {
        @Override
        public void run() {
            reportLastVisiblePosition();
        }
    };

    public void showItems(List<FindFriendItem> items) {
        adapter.setItems(items);
        // Removing before posting collapses quick successive calls into a single report, 200 ms
        // after the last call.
        YYTaskExecutor.removeRunnableFromMainThread(scrollCheckTask);
        YYTaskExecutor.postToMainThread(scrollCheckTask, 200L);
    }

    public void notifyItemsChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDetached() {
        super.onDetached();
        // Drops a pending position report so it does not fire after the window is detached.
        YYTaskExecutor.removeRunnableFromMainThread(scrollCheckTask);
    }

    public void setFloatVisible(boolean show) {
        if (show) {
            // An already visible banner returns here, so its entry animation is not restarted.
            if (moreFriendsContainer.getVisibility() == View.VISIBLE) {
                return;
            } else {
                moreFriendsContainer.setVisibility(View.VISIBLE);
                startArrowAnimations();
            }
        } else {
            // Hiding does not stop the arrow animator; stopArrowAnimation does that.
            moreFriendsContainer.setVisibility(View.GONE);
        }
    }

    private void startArrowAnimations() {
        // Built once, or rebuilt if the offset is still zero. The banner slides up in 200 ms from
        // 33dp below its base to the base; at density 3 that is from base+99px to base.
        if (containerAnimator == null || containerOffset == 0) {
            containerOffset = ResolutionUtils.dip2Px(33.0F);
            containerBaseY = moreFriendsContainer.getTranslationY();
            containerAnimator = ObjectAnimator.ofFloat(moreFriendsContainer, "translationY",
                    containerBaseY + containerOffset, containerBaseY);
            containerAnimator.setDuration(200);
            containerAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        }
        containerAnimator.start();

        // Arrow keyframes are 5dp above the base, the base, then 12dp below it, over 800 ms. The
        // bounce starts after the 200 ms banner slide and repeats until end() is called. At
        // density 3 that is base-15, base, base+36 px.
        if (arrowAnimator == null || arrowOffsetUp == 0 || arrowOffsetDown == 0) {
            arrowOffsetUp = ResolutionUtils.dip2Px(5.0F);
            arrowOffsetDown = ResolutionUtils.dip2Px(12.0F);
            arrowBaseY = arrowImage.getTranslationY();
            arrowAnimator =
                    ObjectAnimator.ofFloat(arrowImage, "translationY", arrowBaseY - arrowOffsetUp,
                            arrowBaseY, arrowBaseY + arrowOffsetDown);
            arrowAnimator.setDuration(800);
            arrowAnimator.setStartDelay(200);
            arrowAnimator.setInterpolator(new SineOvershootInterpolator());
            arrowAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        }
        arrowAnimator.start();
    }

    public void finishLoading(boolean success) {
        // Closes the spinner through the main thread. The 5-second fallback stays posted.
        YYTaskExecutor.postToMainThread(finishRefreshTask);
        // The status layer is hidden when the network is up or the load succeeded; a failed load
        // with no network keeps the error screen.
        if (statusLayout != null && (NetworkUtils.isNetworkAvailable(getContext()) || success)) {
            statusLayout.hideAllStatus();
        }
    }

    public void notifyItemChangedAt(int position) {
        adapter.notifyItemChanged(position);
    }

    public void scrollToPosition(int position) {
        if (layoutManager == null) {
            return;
        }
        // Offset 0 puts the target item's top at the list's top edge, not just anywhere in view.
        layoutManager.scrollToPositionWithOffset(position, 0);
    }

    public void stopArrowAnimation() {
        // Does nothing if the arrow has never been animated.
        if (arrowAnimator != null) {
            arrowAnimator.end();
        }
    }
}
